// Stand-in for the maker's shared task library (shared.lib.core...TaskRunner), not served by any
// registry: runs each task on a background thread, in the order given.
package shared.lib.core.android.base.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
