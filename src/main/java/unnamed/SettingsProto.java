/*
 * A lite protobuf message with two int fields, registered as the default instance when the class
 * loads. f switches on i - 1. For i of 1 it returns byte 1 and for 3 a RawMessageInfo over the
 * default instance. For 4 it returns a new instance, for 5 a builder, and for 6 the shared
 * default. Any other i throws NullPointerException through throw null.
 */
package unnamed;

public final class SettingsProto extends GeneratedMessageLite {
   private static final SettingsProto DEFAULT_INSTANCE = new SettingsProto();
   private int flags;
   private int version;

   static {
      GeneratedMessageLite.registerDefaultInstance(SettingsProto.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object f(int i) {
      switch (i - 1) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] objects = new Object[]{"", ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new SettingsProto();
         case 4:
            return new SettingsProtoBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }
}
