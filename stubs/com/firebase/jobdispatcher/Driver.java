// Stand-in for Firebase JobDispatcher's scheduling driver (see FirebaseJobDispatcher.java).
package com.firebase.jobdispatcher;

public interface Driver {
    int schedule(Job job);
}
