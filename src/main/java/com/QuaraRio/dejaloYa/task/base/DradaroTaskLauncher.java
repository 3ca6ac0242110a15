package com.QuaraRio.dejaloYa.task.base;

/**
 * Receives the results of async tasks
 */
public interface DradaroTaskLauncher {
	public void executeAsyncOk(Object response);
	/**
	 * The tasks shown here pass null rather than an exception.
	 */
	public void executeAsyncError(Exception exception);
	/**
	 * A result given on the caller's thread; launchers without such results ignore it.
	 */
	public default void executeSync(Object response) {
	}
}
