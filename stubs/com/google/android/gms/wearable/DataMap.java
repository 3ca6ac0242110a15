// Stand-in for play-services-wearable's DataMap (not served): typed values by key.
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

public class DataMap {
    private final Map<String, Object> values = new HashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return (String) values.get(key);
    }

    public int getInt(String key) {
        Object value = values.get(key);
        // A value of another type throws here; Play services' DataMap returns the default instead.
        return value == null ? 0 : (Integer) value;
    }

    public double getDouble(String key) {
        Object value = values.get(key);
        return value == null ? 0.0 : (Double) value;
    }
}
