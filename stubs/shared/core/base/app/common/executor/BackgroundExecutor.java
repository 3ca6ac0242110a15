// Stand-in for the maker's in-house module class shared.core.base.app.common.executor.BackgroundExecutor
// (not served by any registry): runs work off the main thread, one task after another.
package shared.core.base.app.common.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
