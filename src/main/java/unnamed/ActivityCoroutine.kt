package unnamed

import com.dradaro.quitnow.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 1, on each resume: the stats grow with time, so the watches get the quitter's stats as of
 * now, as at start-up.
 */
class ActivityCoroutine(
    private val activity: MainActivity,
    completion: Continuation<*>?,
    private val kind: Int,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    private val startUp = MainCoroutine(activity, completion, 1)

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        if (kind == 1) startUp.invoke(scope, continuation) else Unit
}
