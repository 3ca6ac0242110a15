// Stand-in for the TaskRunner of an unknown shared base library (not served): runs each task
// on a background thread, one after another.
package shared.lib.core.android.base.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
