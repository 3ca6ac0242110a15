package unnamed

import com.dradaro.quitnow.MainActivity
import com.dradaro.quitnow.data.FlutterPreferencesManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the quitter the Dart side stored to the watches: kind 0 after "quitter-updated" (whose
 * handler has pointed the reads at the Flutter preferences), kind 1 at start-up, which points them
 * there first. Nothing is sent while no quitter is stored.
 */
class MainCoroutine(
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = {
            if (kind == 1) FlutterPreferencesManager.init(activity.applicationContext)
            FlutterPreferencesManager.getQuitterData()?.let { WearAppClient(activity.applicationContext).sendQuitter(it) }
        }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
