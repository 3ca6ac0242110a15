// Stand-in for Firebase JobDispatcher's job parameters (see FirebaseJobDispatcher.java).
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {
    String getTag();

    Bundle getExtras();
}
