// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served by the
// registries; the real one hands jobs to Google Play services, which start them later). Here the
// driver starts the job's JobService at once, with the job's tag; nothing leaves the device.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        driver.schedule(job);
    }
}
