/*
 * Exposes the shared ConfigSerializer instance as this holder's ValueSerializer.
 */
package unnamed;

public final class ConfigSerializerHolder {
    public final ValueSerializer serializer() {
        return ConfigSerializer.INSTANCE;
    }
}
