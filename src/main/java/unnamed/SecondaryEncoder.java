/*
 * Singleton Encoder that registers two encoding rules for Event with EventLogger when the class
 * loads. encode always throws: NullPointerException for a null object and ClassCastException
 * otherwise.
 */
package unnamed;

public final class SecondaryEncoder implements Encoder {
    public static final SecondaryEncoder INSTANCE = new SecondaryEncoder();

    static {
        EventLogger.register(EventLogger.config(Event.class, new EncodingRule(1, Strategy.DEFAULT)));
        EventLogger.register(EventLogger.config(Event.class, new EncodingRule(2, Strategy.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object encoderContext) {
        if (obj == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
