// Stand-in for jYMSG's SessionAuthorizationEvent: a contact asks to be authorized.
package ymsg.network.event;

public class SessionAuthorizationEvent extends SessionEvent {
    public SessionAuthorizationEvent(String from) {
        super(from, null);
    }
}
