/*
 * Singleton Encoder that registers three encoding rules for Event with EventLogger when the class
 * loads. encode never returns normally: a null object throws NullPointerException and anything
 * else throws ClassCastException.
 */
package unnamed;

public final class DefaultEncoder implements Encoder {
    public static final DefaultEncoder INSTANCE = new DefaultEncoder();

    static {
        EventLogger.register(EventLogger.config(Event.class, new EncodingRule(1, Strategy.DEFAULT)));
        EventLogger.register(EventLogger.config(Event.class, new EncodingRule(2, Strategy.DEFAULT)));
        EventLogger.register(EventLogger.config(Event.class, new EncodingRule(3, Strategy.DEFAULT)));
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
