/*
 * Wraps a downstream collector and picks one of three behaviours on each emit, based on mode. Mode
 * 0 forwards only EventUpdate values. Mode 1 unwraps an Envelope. Any other mode treats the value
 * as a list of CameraIdFormatter and emits a list of CameraIdentifier built from their pipe ids.
 * Mode is fixed at construction.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

/** Forwards values to [collector]; [mode] selects how each value is filtered or mapped first. */
class PipePresenceCollector(
    val collector: FlowCollector<Any?>,
    val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            // Values that are not EventUpdate are dropped without notice.
            0 -> if (value is EventUpdate) {
                    collector.emit(value)
                }

            1 -> {
                // The cast throws if the value is not an Envelope. An ErrorEnvelope rethrows its
                // error. The three result markers go to Diagnostics.fail, and any other envelope
                // goes to Diagnostics.unreachable.
                when (val envelope: unnamed.Envelope<*> = value as unnamed.Envelope<*>) {
                    is ErrorEnvelope -> throw envelope.error
                    is ValueEnvelope -> collector.emit(envelope.value)
                    is EmptyResult, is FinishedResult, is ClosedResult ->
                        Diagnostics.fail(
                            "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                        )

                    else -> Diagnostics.unreachable()
                }
            }

            else -> {
                val list = ArrayList<Any>()

                for (entry in value as List<CameraIdFormatter>) {

                    val pipeId = entry.pipeId
                    // An entry whose identifier creation throws is logged and skipped, so 3
                    // entries with one failure emit 2 identifiers. An empty input still emits an
                    // empty list.
                    val identifier =  try {
                            CameraIdentifier.create(pipeId, null, null)
                        } catch (e: Exception) {
                            Log.w("PipePresenceSrc", "Failed to create CameraIdentifier for pipeId: " + pipeId, e)
                            null
                        }
                    if (identifier != null) {
                        list.add(identifier)
                    }
                }

                collector.emit(list)
            }
        }
    }
}
