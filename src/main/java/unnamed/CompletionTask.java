/*
 * Sets the request's finished flag and then calls its completion's onSpoken, so the flag is
 * already true when the callback runs.
 */
package unnamed;

/** Every clip of the lesson was written. */
public final class CompletionTask implements Runnable {
    public final PendingSpeechRequest request;
    public final int kind;

    public CompletionTask(PendingSpeechRequest request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        request.finished = true;
        request.completion.onSpoken();
    }
}
