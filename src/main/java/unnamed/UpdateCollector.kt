/*
 * Applies the suspending transform to a value and emits the result to the given collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class UpdateCollector(private val transform: suspend (Any?) -> Any?) {
    suspend operator fun invoke(flowCollector: FlowCollector<Any?>, value: Any?) {
        val result = transform(value)
        flowCollector.emit(result)
    }
}
