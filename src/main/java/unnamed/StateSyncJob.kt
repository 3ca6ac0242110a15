/*
 * Handles sync state changes. On Idle it either just records the current time as the last sync
 * time, or tries to connect and, on success, finishes start-up. On ShutDown it passes the job to
 * rde.b.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

class StateSyncJob(
    private val connector: SyncConnector,
    private val currentTime: SyncClock,
    private val lastSyncTime: SyncTimestamp,
    private val enabledFlow: MutableStateFlow<Boolean>,
    private val context: Context,
    private val clientProvider: js6,
    private val throttler: SyncThrottler,
    private val timeout: SyncTimeout,
    private val job: ek1
) {
    suspend operator fun invoke(flowCollector: SyncState) {
        when (flowCollector) {
            SyncState.Idle -> {
                // Skips connecting only when the clock has not moved past the last sync and
                // syncing is already enabled. For example, current 100, last 100 and enabled true
                // just records 100.
                if (currentTime.value <= lastSyncTime.value && enabledFlow.value) {
                    lastSyncTime.value = currentTime.value
                } else if (connector.connect(context, clientProvider.a())) {
                    afterStart()
                } else {
                    // A failed connect still records the time.
                    lastSyncTime.value = currentTime.value
                }
            }

            SyncState.ShutDown -> rde.b(job, null);
            else -> {}
        }

    }

    private suspend fun afterStart() {
        // Emits true and throttles only when the flag goes from false to true. The time is
        // recorded either way.
        if (!enabledFlow.value) {
            enabledFlow.emit(true)
            throttler.throttle(timeout.value)
        }
        lastSyncTime.value = currentTime.value
    }
}
