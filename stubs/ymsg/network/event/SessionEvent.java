// Stand-in for jYMSG's SessionEvent: one event of the session, with its sender and text.
package ymsg.network.event;

public class SessionEvent {
    private final String from;
    private final String message;

    public SessionEvent(String from, String message) {
        this.from = from;
        this.message = message;
    }

    public String getFrom() {
        return from;
    }

    public String getMessage() {
        return message;
    }
}
