/*
 * Declares abstract compare-and-set operations and plain accessors for a future's state, its
 * listener head and its waiter list. Subclasses supply those operations. The companion adds a
 * static helper that drains a channel into a flow collector and, when asked, cancels the channel
 * afterwards.
 */
package unnamed

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector

abstract class AtomicHelper {
    abstract fun casState(state: FutureState, expect: Any?, update: Any?): Boolean
    abstract fun casHead(
        owner: ListenerOwner,
        expect: ListenerNode,
        update: ListenerNode,
    ): Boolean

    abstract fun casWaiters(
        state: FutureState,
        expect: WaiterNode,
        update: WaiterNode,
    ): Boolean

    abstract fun getHead(owner: ListenerOwner): ListenerNode?
    abstract fun getWaiters(owner: ListenerOwner): WaiterNode?
    abstract fun setThread(node: WaiterNode, thread: Thread?)
    abstract fun setNext(node: WaiterNode, next: WaiterNode?)

    companion object {
        /** Emits every element of [channel] to [collector]; with [consume] the channel is cancelled afterwards. */
        @JvmStatic
        suspend fun collect(collector: FlowCollector<Any>, channel: ReceiveChannel<Any>, consume: Boolean) {
            // An AbortingCollector rethrows its stored error before the channel is read, so
            // nothing is emitted and the channel is left untouched.
            if (collector is AbortingCollector) {
                throw collector.error
            }
            try {
                for (element in channel) {
                    collector.emit(element)
                }
            } catch (e: Throwable) {
                // When consuming, a failure while receiving or emitting cancels the channel with
                // that cause through FontFileOpener.cancelConsumed. The original exception is then
                // rethrown.
                if (consume) {
                    FontFileOpener.cancelConsumed(channel, e)
                }
                throw e
            }
            // This is reached only when the loop ends normally, that is, when the channel closes
            // without an error.
            if (consume) {
                channel.cancel()
            }
        }
    }
}
