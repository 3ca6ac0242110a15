/*
 * Shared ValueEncoder singleton: loading the class first creates INSTANCE, then builds two
 * LogHelper descriptors for Message, tagged 1 and 2, each with Mode.DEFAULT.
 */
package unnamed;

public final class DecoderRegistry implements ValueEncoder {
    public static final DecoderRegistry INSTANCE = new DecoderRegistry();

    static {
        LogHelper.build(LogHelper.descriptor(Message.class, new IntValue(1, Mode.DEFAULT)));
        LogHelper.build(LogHelper.descriptor(Message.class, new IntValue(2, Mode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object output) {
        if (obj == null) {
            EncoderOutput encoderOutput = (EncoderOutput) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
