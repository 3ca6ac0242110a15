/*
 * Continuation that resumes a suspended emit on its PipePresenceCollector. It stores the resumed
 * result, sets the top bit of label, and calls emit again with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationBase
{
    public Object result;
    public int label;
    public final PipePresenceCollector collector;
    
    public EmitContinuation(final PipePresenceCollector collector, final Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
