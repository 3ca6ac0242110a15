/*
 * A lite message with two fields: an integer version (field 1) and a byte payload (field 2). One
 * default instance is created when the class loads and registered with the runtime, and it serves
 * as the prototype for builders, parsing and parser lookup. The runtime creates instances,
 * builders and schema information by calling the i dispatch method with an operation code.
 */
package unnamed;

public final class VersionedKeyValue extends LiteMessage {
    private static final VersionedKeyValue DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    private static volatile MessageParser PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Starts as the shared empty byte data, so an unset payload is never null.
     */
    private ByteData keyValue_ = ByteData.EMPTY;
    private int version_;

    static {
        VersionedKeyValue versionedKeyValue = new VersionedKeyValue();
        DEFAULT_INSTANCE = versionedKeyValue;
        LiteMessage.registerDefault(VersionedKeyValue.class, versionedKeyValue);
    }

    public static VersionedKeyValueBuilder newBuilder() {
        return (VersionedKeyValueBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static VersionedKeyValue parseFrom(ByteData data, ExtensionLookup extensions) throws InvalidMessageException {
        return (VersionedKeyValue) LiteMessage.parseMessage(DEFAULT_INSTANCE, data, extensions);
    }

    public static MessageParser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Stores the given byte data as it is, replacing any earlier payload.
     */
    public static void setKeyValue(VersionedKeyValue message, LiteralByteData keyValue) {
        message.getClass();
        message.keyValue_ = keyValue;
    }

    public final int getVersion() {
        return version_;
    }

    @Override
    public final Object i(MessageOp op) {
        switch (op) {
            case NEW_MUTABLE_INSTANCE:
                return new VersionedKeyValue();
            case NEW_BUILDER:
                return new VersionedKeyValueBuilder(DEFAULT_INSTANCE);
            case BUILD_MESSAGE_INFO:
                // The field names are listed in field-number order and must match the Java field
                // names, so version_ maps to 1 and keyValue_ to 2.
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "keyValue_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked lazy creation: once the volatile field is set, reads skip the
                // lock, and the second read under the class lock keeps two threads from each
                // installing a parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (VersionedKeyValue.class) {
                        MessageParser parser2 = PARSER;
                        parser = parser2;
                        if (parser2 == null) {
                            MessageParser defaultParser = new DefaultParser();
                            PARSER = defaultParser;
                            return defaultParser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports the message as initialized (1).
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final ByteData getKeyValue() {
        return keyValue_;
    }
}
