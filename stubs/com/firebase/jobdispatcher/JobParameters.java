// Stand-in for Firebase JobDispatcher's job parameters (see FirebaseJobDispatcher.java).
package com.firebase.jobdispatcher;

public interface JobParameters {
    String getTag();
}
