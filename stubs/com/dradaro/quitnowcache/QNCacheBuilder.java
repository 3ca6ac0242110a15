// Stand-in for the maker's cache library (see QNCache.java): builds a QNCache.
package com.dradaro.quitnowcache;

public class QNCacheBuilder {

    private boolean caseSensitiveKeys = true;
    private long defaultKeepaliveInMillis = 0;

    public QNCacheBuilder setCaseSensitiveKeys(boolean caseSensitiveKeys) {
        this.caseSensitiveKeys = caseSensitiveKeys;
        return this;
    }

    public QNCacheBuilder setDefaultKeepaliveInMillis(long defaultKeepaliveInMillis) {
        this.defaultKeepaliveInMillis = defaultKeepaliveInMillis;
        return this;
    }

    public <T> QNCache<T> createQNCache() {
        return new QNCache<>(caseSensitiveKeys, defaultKeepaliveInMillis);
    }
}
