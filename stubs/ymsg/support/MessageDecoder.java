// Stand-in for jYMSG's MessageDecoder: it drops Yahoo! formatting, the ESC[...m codes and the
// font, fade and alt tags.
package ymsg.support;

public class MessageDecoder {
    public MessageDecoder(MessageDecoderSettings settings) {
    }

    public MessageElement decode(String message) {
        return new MessageElement(message.replaceAll("\u001b\\[[^m]*m|(?i)</?(font|fade|alt)\\b[^>]*>", ""));
    }
}
