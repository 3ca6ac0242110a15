package unnamed;

import java.io.File;

/** A clip of the lesson was written: hands it to the player. */
public final class UtteranceResult implements Runnable {
    public final PendingSpeechRequest request;
    public final File wavFile;
    public final long durationMs;

    public UtteranceResult(PendingSpeechRequest request, File wavFile, long durationMs) {
        this.request = request;
        this.wavFile = wavFile;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        request.completion.onUtterance(wavFile, durationMs);
    }
}
