/*
 * Holds a ParseResult's enabled flag, payload type and name; the casts throw ClassCastException on
 * other types.
 */
package unnamed;

public final class ParsedSettings {
   public final boolean enabled;
   public final PayloadType payloadType;
   public final String name;

   public ParsedSettings(ParseResult result) {
      this.enabled = result.enabled;
      this.payloadType = (PayloadType) result.payloadType;
      this.name = (String) result.name;
   }
}
