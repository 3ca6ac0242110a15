// Stand-in for play-services-wearable's MessageClient (not served): a message to a connected
// watch is kept in the in-memory WearableLink; one to an unknown watch fails.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class MessageClient {
    private static int nextRequestId = 1;

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        synchronized (WearableLink.class) {
            if (WearableLink.findNode(nodeId) == null) {
                return Tasks.forException(new IllegalStateException("Target node not connected: " + nodeId));
            }
            WearableLink.record(new WearableLink.Message(nodeId, path, data));
            return Tasks.forResult(nextRequestId++);
        }
    }
}
