// Stand-in for Firebase JobDispatcher's Google Play driver (see FirebaseJobDispatcher.java): it
// starts the job's service on this device.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public class GooglePlayDriver implements Driver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    @Override
    public int schedule(Job job) {
        Intent intent = new Intent(context, job.getService()).setAction(JobService.ACTION_EXECUTE);
        intent.putExtra(JobService.EXTRA_TAG, job.getTag());
        context.startService(intent);
        return 0;
    }
}
