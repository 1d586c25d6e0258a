// Stand-in for jYMSG's MessageDecoderSettings. The stand-in decoder knows no emoticons, so they stay
// as typed whatever this says.
package ymsg.support;

public class MessageDecoderSettings {
    public void setEmoticonsDecoded(boolean emoticonsDecoded) {
    }
}
