/*
 * Shared ValueEncoder singleton with the same shape as DecoderRegistry: loading the class creates
 * INSTANCE, then builds four LogHelper property descriptors for FieldTag, tagged 1 to 4, each with
 * Visibility.DEFAULT.
 */
package unnamed;

public final class EncoderRegistry implements ValueEncoder {
    public static final EncoderRegistry INSTANCE = new EncoderRegistry();

    static {
        // The four calls differ only in the tag number, so adding a tag means adding one more line
        // of this form.
        LogHelper.build(LogHelper.propertyDescriptor(FieldTag.class, new IntOption(1, Visibility.DEFAULT)));
        LogHelper.build(LogHelper.propertyDescriptor(FieldTag.class, new IntOption(2, Visibility.DEFAULT)));
        LogHelper.build(LogHelper.propertyDescriptor(FieldTag.class, new IntOption(3, Visibility.DEFAULT)));
        LogHelper.build(LogHelper.propertyDescriptor(FieldTag.class, new IntOption(4, Visibility.DEFAULT)));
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
