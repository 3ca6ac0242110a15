// Stand-in for play-services-wearable's CapabilityClient (not served), on the in-memory
// WearableLink: a capability's nodes are the connected watches that advertise it.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

public class CapabilityClient {
    public static final int FILTER_ALL = 0;

    /**
     * nodeFilter is ignored and only ids that WearableLink.findNode resolves are returned, whereas
     * Play services' FILTER_ALL also lists unreachable nodes.
     */
    public Task<CapabilityInfo> getCapability(final String capability, int nodeFilter) {
        final Set<Node> nodes = new HashSet<>();
        synchronized (WearableLink.class) {
            Set<String> ids = WearableLink.capabilities.get(capability);
            if (ids != null) {
                for (String id : ids) {
                    Node node = WearableLink.findNode(id);
                    if (node != null) {
                        nodes.add(node);
                    }
                }
            }
        }
        return Tasks.forResult((CapabilityInfo) new CapabilityInfo() {
            @Override
            public String getName() {
                return capability;
            }

            @Override
            public Set<Node> getNodes() {
                return nodes;
            }
        });
    }
}
