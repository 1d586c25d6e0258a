// Stand-in for jYMSG's MessageElement: a decoded message.
package ymsg.support;

public class MessageElement {
    private final String text;

    MessageElement(String text) {
        this.text = text;
    }

    public String toText() {
        return text;
    }
}
