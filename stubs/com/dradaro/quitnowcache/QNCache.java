// Stand-in for the maker's in-memory cache library (com.dradaro.quitnowcache, not served): values by
// key, each kept for its keepalive in milliseconds (0 = forever), keys optionally case-blind.
package com.dradaro.quitnowcache;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class QNCache<T> {

    private static class Entry<T> {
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
        return caseSensitiveKeys ? key : key.toLowerCase(Locale.US);
    }

    public T get(String key) {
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
        entries.put(key(key), new Entry<>(value, keepaliveInMillis == 0 ? 0 : System.currentTimeMillis() + keepaliveInMillis));
    }

    public void remove(String key) {
        entries.remove(key(key));
    }

    public void removeAll() {
        entries.clear();
    }
}
