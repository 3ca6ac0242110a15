// Stand-in for Google Play services' task completion callback, merged into unnamed/TaggedHolder in the decompiled app.
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskCompleteListener {
    void onComplete(Task task);
}
