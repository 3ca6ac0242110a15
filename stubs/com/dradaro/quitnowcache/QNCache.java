// Stand-in for the maker's small in-memory cache library (com.dradaro.quitnowcache), which no
// registry serves: values by key, each kept until its keepalive runs out (0 keeps it forever).
package com.dradaro.quitnowcache;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class QNCache<T> {

    private static final class Entry<T> {
        final T value;
        final long expiresAt;

        Entry(T value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private final ConcurrentHashMap<String, Entry<T>> entries = new ConcurrentHashMap<>();
    private final boolean caseSensitiveKeys;
    private final long defaultKeepaliveInMillis;

    QNCache(boolean caseSensitiveKeys, long defaultKeepaliveInMillis) {
        this.caseSensitiveKeys = caseSensitiveKeys;
        this.defaultKeepaliveInMillis = defaultKeepaliveInMillis;
    }

    private String key(String key) {
        return caseSensitiveKeys ? key : key.toLowerCase(Locale.ROOT);
    }

    public T get(String key) {
        if (key == null) return null;
        Entry<T> entry = entries.get(key(key));
        if (entry == null) return null;
        if (entry.expiresAt != 0 && entry.expiresAt <= System.currentTimeMillis()) {
            entries.remove(key(key), entry);
            return null;
        }
        return entry.value;
    }

    public void set(String key, T value) {
        set(key, value, defaultKeepaliveInMillis);
    }

    public void set(String key, T value, long keepaliveInMillis) {
        long expiresAt = keepaliveInMillis == 0 ? 0 : System.currentTimeMillis() + keepaliveInMillis;
        entries.put(key(key), new Entry<>(value, expiresAt));
    }

    public void remove(String key) {
        entries.remove(key(key));
    }
}
