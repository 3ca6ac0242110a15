package unnamed;

import android.os.SystemClock;
import android.util.Log;

/** One lesson to read out (TaskDispatcher case 28); its results go to completion on the main thread. */
public final class PendingSpeechRequest {
    public final SpeechSynthesizer resolver;
    public final String languageTag;
    public final CatalogLesson course;
    public final PlaybackListener completion;
    public final long queuedAt = SystemClock.elapsedRealtime();
    public volatile boolean finished;

    public PendingSpeechRequest(SpeechSynthesizer resolver, String languageTag, CatalogLesson course, PlaybackListener completion) {
        this.resolver = resolver;
        this.languageTag = languageTag;
        this.course = course;
        this.completion = completion;
    }

    /** Ends the request and reports the failure, unless it was cancelled first. */
    public void fail(String reason) {
        Log.w("SpokenCourse", "Could not read " + course.title + ": " + reason);
        resolver.handler.post(new HandlerTask(19, this, () -> completion.onFailed(reason)));
        finished = true;
    }
}
