package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** Watch app work launched from the data channel: kind 0 installs the app, kind 1 opens it. */
class WearAppCoroutine(
    private val wearApp: WearAppClient,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { if (kind == 0) wearApp.installApp() else wearApp.launchApp() }
        return body.startCoroutineUninterceptedOrReturn(continuation)
    }
}
