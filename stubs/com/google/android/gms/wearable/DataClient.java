// Stand-in for play-services-wearable's DataClient (not served): a put data item is kept by path
// in the in-memory WearableLink, where the watches read it.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DataClient {
    public Task<PutDataRequest> putDataItem(PutDataRequest request) {
        synchronized (WearableLink.class) {
            WearableLink.dataItems.put(request.getPath(), request.dataMap);
        }
        return Tasks.forResult(request);
    }
}
