// Stand-in for play-services-wearable's CapabilityInfo (not served).
package com.google.android.gms.wearable;

import java.util.Set;

public interface CapabilityInfo {
    String getName();

    Set<Node> getNodes();
}
