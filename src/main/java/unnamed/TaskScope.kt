package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** A coroutine scope over a given context. */
class TaskScope(override val coroutineContext: CoroutineContext) : CoroutineScope
