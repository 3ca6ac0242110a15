// Stand-in for play-services-wearable's NodeClient (not served), on the in-memory WearableLink.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class NodeClient {
    public Task<List<Node>> getConnectedNodes() {
        synchronized (WearableLink.class) {
            return Tasks.forResult((List<Node>) new ArrayList<>(WearableLink.connectedNodes));
        }
    }
}
