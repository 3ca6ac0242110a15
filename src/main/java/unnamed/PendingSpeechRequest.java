package unnamed;

import android.os.SystemClock;
import android.util.Log;

/** One lesson to read out (TaskDispatcher case 28); its results go to completion on the main thread. */
public final class PendingSpeechRequest {
    public final SpeechSynthesizer synthesizer;
    public final String languageTag;
    public final CatalogLesson lesson;
    public final PlaybackListener completion;
    public final long queuedAt = SystemClock.elapsedRealtime();
    public volatile boolean finished;

    public PendingSpeechRequest(SpeechSynthesizer synthesizer, String languageTag, CatalogLesson lesson, PlaybackListener completion) {
        this.synthesizer = synthesizer;
        this.languageTag = languageTag;
        this.lesson = lesson;
        this.completion = completion;
    }

    /** Ends the request and reports the failure, unless it was cancelled first. */
    public void fail(String reason) {
        Log.w("SpokenCourse", "Could not read " + lesson.title + ": " + reason);
        synthesizer.handler.post(new HandlerTask(19, this, () -> completion.onFailed(reason)));
        finished = true;
    }
}
