// Stand-in for play-services-wearable's PutDataRequest (not served).
package com.google.android.gms.wearable;

/**
 * Holds a path and a DataMap, which DataClient stores by path in WearableLink. Unlike the library,
 * this stub has no public create factory.
 */
public class PutDataRequest {
    private final String path;
    final DataMap dataMap;

    PutDataRequest(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }

    public String getPath() {
        return path;
    }
}
