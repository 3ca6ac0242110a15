package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Where the spoken clips are kept: [root]/{language}/{module}_{lesson}_{hash}/{n}.wav. */
class SpeechCache(@JvmField val kind: Int, @JvmField val root: File)

/**
 * Reads lessons out into WAV clips, one request at a time on [executor] (TaskDispatcher case 28);
 * results come back on [handler], the main thread.
 */
class SpeechSynthesizer(context: Context, @JvmField val cache: SpeechCache) {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val engine = SpeechEngine(context)

    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmField
    @Volatile
    var pendingRequest: PendingSpeechRequest? = null

    /** Drops the current request: it stops before its next clip and delivers nothing more. */
    fun cancel() {
        pendingRequest?.finished = true
        pendingRequest = null
    }

    fun stop() {
        cancel()
        engine.tts.stop()
    }
}

/** The text-to-speech engine and the state of the clip being written. */
class SpeechEngine(context: Context) {
    @JvmField
    val readyLatch = CountDownLatch(1)

    @JvmField
    @Volatile
    var available = false

    @JvmField
    @Volatile
    var utteranceLatch: CountDownLatch? = null

    @JvmField
    @Volatile
    var utteranceFailed = false

    @JvmField
    var utteranceCounter = 0

    @JvmField
    val tts: TextToSpeech = TextToSpeech(context.applicationContext ?: context) { status ->
        available = status == TextToSpeech.SUCCESS
        readyLatch.countDown()
    }

    init {
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {}

            override fun onDone(utteranceId: String?) {
                utteranceLatch?.countDown()
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) {
                utteranceFailed = true
                utteranceLatch?.countDown()
            }

            override fun onError(utteranceId: String?, errorCode: Int) {
                onError(utteranceId)
            }
        })
    }

    /** The voice in use, as logged and as part of the clips' cache key. */
    fun describeVoice(): String {
        val voice = tts.voice ?: return "default voice"
        return "${voice.name} (${voice.locale.toLanguageTag()}, quality ${voice.quality})"
    }

    companion object {
        /** Voice names to use, by language, when no male voice is found; none are known yet. */
        @JvmField
        val PREFERRED_VOICES: Map<String, List<String>> = emptyMap()
    }
}
