package unnamed

import androidx.lifecycle.lifecycleScope
import com.dradaro.quitnow.MainActivity
import io.flutter.plugin.common.EventChannel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Tells the Dart side, when it starts listening, whether a watch is connected and whether one
 * has the watch app.
 */
class WearStatusStreamHandler(private val activity: MainActivity) : EventChannel.StreamHandler {
    private var job: Job? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        job = activity.lifecycleScope.launch {
            events.success(WearAppClient(activity.applicationContext).status())
        }
    }

    override fun onCancel(arguments: Any?) {
        job?.cancel()
        job = null
    }
}
