package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The shared executor for work kept off the main thread, made on first use. */
object BackgroundExecutor {
    val executor: Lazy<ExecutorService> = lazy { Executors.newCachedThreadPool() }
}
