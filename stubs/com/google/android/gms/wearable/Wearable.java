// Stand-in for play-services-wearable's Wearable entry point (not served): its clients work on
// the in-memory WearableLink.
package com.google.android.gms.wearable;

import android.content.Context;

public final class Wearable {
    private Wearable() {
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return new CapabilityClient();
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient();
    }

    public static DataClient getDataClient(Context context) {
        return new DataClient();
    }
}
