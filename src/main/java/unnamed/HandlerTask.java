package unnamed;

/** Runs a speech result on the main thread only while its request is still the current one. */
public final class HandlerTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Runnable task;

    public HandlerTask(int kind, Object target, Runnable task) {
        this.kind = kind;
        this.target = target;
        this.task = task;
    }

    @Override
    public void run() {
        PendingSpeechRequest request = (PendingSpeechRequest) target;
        if (request.synthesizer.pendingRequest == request) {
            task.run();
        }
    }
}
