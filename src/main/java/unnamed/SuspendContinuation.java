/*
 * Continuation for WearDataStore.readData: on resume it stores the incoming value, sets the sign
 * bit of label, and calls readData again with itself, while store stays fixed from construction.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public final WearDataStore store;
    public WearDataStore savedStore;
    public Object result;
    public int label;

    public SuspendContinuation(WearDataStore wearDataStore, ContinuationBase continuation) {
        super(continuation);
        this.store = wearDataStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        return this.store.readData(null, this);
    }
}
