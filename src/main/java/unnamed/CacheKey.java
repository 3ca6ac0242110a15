/*
 * Pairs a key with a value, but equality and hashing use only the key, so two instances with
 * different values still compare equal.
 */
package unnamed;

public final class CacheKey {
    public final CacheValue key;
    public final CacheData value;

    public CacheKey(CacheValue key, CacheData value) {
        key.getClass();
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof CacheKey) && Equality.equal(this.key, ((CacheKey) obj).key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
