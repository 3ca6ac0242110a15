/*
 * Tests a media library service that offers a spoken quitting course, organised as modules of
 * lessons, to media browsers. Each test builds the service with Robolectric, hands its binder to
 * the shadow application so a MediaBrowser can bind to it in-process, and waits on the browser's
 * futures by idling the main looper. Text-to-speech is shadowed so every synthesis leaves a small
 * valid WAV file for the player. The tests cover the browse tree and its languages, locking for
 * free users, reading lessons into cached clips, failing without a voice, and saving and restoring
 * listening progress.
 */
package com.dradaro.quitnow.auto

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.SessionToken
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTextToSpeech
import unnamed.BrazilianPortugueseCourse
import unnamed.CourseFactory
import unnamed.EnglishCourse
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration
import java.util.Locale
import java.util.concurrent.Future

/** The device's speech engine: writes each utterance as a tenth of a second of silence. */
@Implements(TextToSpeech::class)
class WavTextToSpeech : ShadowTextToSpeech() {
    @Implementation
    override fun synthesizeToFile(text: CharSequence, params: Bundle, file: File, utteranceId: String): Int {
        // The superclass call keeps the shadow's bookkeeping and result, such as the last
        // synthesized text that a test reads later. setLength(0) then discards whatever it wrote.
        val result = super.synthesizeToFile(text, params, file, utteranceId)
        val data = 1600
        RandomAccessFile(file, "rw").use {
            it.setLength(0)
            // The RIFF size counts everything after its first 8 bytes: 4 for WAVE, 24 for the fmt
            // chunk, 8 for the data header, plus data, giving 36 + 1600.
            it.writeBytes("RIFF"); it.writeInt(Integer.reverseBytes(36 + data)); it.writeBytes("WAVEfmt ")
            // WAV fields are little-endian while RandomAccessFile writes big-endian, so ints pass
            // through Integer.reverseBytes and shorts are written already swapped. At 16000 bytes
            // per second, the 1600 zero bytes make a tenth of a second.
            it.writeInt(Integer.reverseBytes(16)); it.writeShort(0x0100); it.writeShort(0x0100)
            it.writeInt(Integer.reverseBytes(8000)); it.writeInt(Integer.reverseBytes(16000))
            it.writeShort(0x0200); it.writeShort(0x1000)
            it.writeBytes("data"); it.writeInt(Integer.reverseBytes(data)); it.write(ByteArray(data))
        }
        return result
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [WavTextToSpeech::class])
class CourseMediaServiceTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Both are kept so tearDown and the next connect can release them.
     */
    private var controller: ServiceController<CourseMediaService>? = null
    private var browser: MediaBrowser? = null

    @After
    fun tearDown() {
        browser?.release()
        controller?.destroy()
    }

    /**
     * Each round advances the main looper 50 ms and then tests the condition. Between rounds it
     * sleeps 10 ms so background threads can progress, for up to 1000 rounds. The return value
     * says whether the condition was met; the default condition stops after the first round.
     */
    private fun idle(until: () -> Boolean = { true }): Boolean {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return true
            Thread.sleep(10)
        }
        return false
    }

    private fun <T> Future<T>.await(): T {
        // Fails if the future is still not done after idling, so get() never blocks the test
        // thread.
        assertTrue(idle { isDone })
        return get()
    }

    /** Starts the service and connects a media browser to it, as a car or phone would. */
    private fun connect(): Pair<CourseMediaService, MediaBrowser> {
        // Tearing down the previous browser and service means each connect reads the preferences
        // as they are now; the tests reconnect after changing them.
        browser?.release()
        controller?.destroy()
        val controller = Robolectric.buildService(CourseMediaService::class.java).create()
        this.controller = controller
        val service = controller.get()
        val component = ComponentName(app, CourseMediaService::class.java)
        val binder = service.onBind(Intent(MediaLibraryService.SERVICE_INTERFACE).setComponent(component))
        // Registers the bound binder for this component, so the session token's bind goes straight
        // to this service instance.
        shadowOf(app as Application).setComponentNameAndServiceForBindService(component, binder)
        val browser = MediaBrowser.Builder(app, SessionToken(app, component)).buildAsync().await()
        this.browser = browser
        return service to browser
    }

    private fun MediaBrowser.lessons(): List<MediaItem> {
        val root = getLibraryRoot(null).await().value!!
        assertEquals("quitnow_course", root.mediaId)
        // All lessons come in one page of up to 100 children of the root, across every module.
        return getChildren(root.mediaId, 0, 100, null).await().value!!
    }

    /**
     * Lessons are grouped by the content-style group-title hint in their extras.
     */
    private val MediaItem.group get() = mediaMetadata.extras!!.getString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT")
    /**
     * A locked lesson is recognised by its artwork URI ending in the locked artwork name.
     */
    private val MediaItem.locked get() = mediaMetadata.artworkUri.toString().endsWith("course_artwork_locked")

    @Test
    fun listsTheThreeModulesAndTheirLessonsInEnglish() {
        val (_, browser) = connect()
        val lessons = browser.lessons()
        val course = EnglishCourse.buildCourse()
        assertEquals(course.modules.flatMap { m -> m.lessons.map { it.title } }, lessons.map { it.mediaMetadata.title.toString() })
        assertEquals(listOf("Module 1", "Module 2", "Module 3"), lessons.map { it.group }.distinct())
        assertEquals(listOf(8, 6, 6), lessons.groupBy { it.group }.values.map { it.size })
        // Ids are zero-based module and lesson numbers: index 11 is past the 8 lessons of the
        // first module, at position 3 of the second, so pill/1/3.
        assertEquals("pill/1/3", lessons[11].mediaId)
        assertEquals(course.modules[1].lessons[3].title, browser.getItem("pill/1/3").await().value!!.mediaMetadata.title)
        // An id outside the course is answered with a bad-value result, not an item.
        assertEquals(LibraryResult.RESULT_ERROR_BAD_VALUE, browser.getItem("pill/9/9").await().resultCode)
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    fun followsTheDeviceLanguageOrTheChosenOne() {
        assertEquals(Locale("pt", "BR"), Locale.getDefault())
        val lessons = connect().second.lessons()
        assertEquals(BrazilianPortugueseCourse.createCourse().modules[0].lessons[0].title, lessons[0].mediaMetadata.title)
        assertEquals(listOf("Módulo 1", "Módulo 2", "Módulo 3"), lessons.map { it.group }.distinct())

        // A chosen language without texts of its own takes the course of its old code's alias.
        app.getSharedPreferences("app_ui_preferences", Context.MODE_PRIVATE).edit().putString("language", "in").commit()
        assertEquals(unnamed.IndonesianCourse.buildCourse().modules[0].title, connect().second.lessons()[0].mediaMetadata.artist)
    }

    @Test
    @Config(qualifiers = "en-rGB")
    fun aBritishDeviceListsAndHearsTheBritishTexts() {
        // Under the en-GB qualifier, the course that CourseFactory picks is the one the browser
        // list must match.
        val course = CourseFactory.buildCourse()
        val (service, browser) = connect()
        assertEquals(course.modules.flatMap { m -> m.lessons.map { it.title } }, browser.lessons().map { it.mediaMetadata.title.toString() })

        val tts = service.synthesizer.engine.tts
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK)
        shadowOf(tts).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS)
        // Making the UK voice available and firing the init listener by hand gives the service a
        // ready engine whose syntheses succeed.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        browser.setMediaItem(MediaItem.Builder().setMediaId("pill/0/0").build())
        browser.prepare()
        browser.play()
        assertTrue(idle { service.player.segments.isNotEmpty() })
        // Playing the first lesson makes its summary the last text that was synthesized.
        assertEquals(course.modules[0].lessons[0].summary, shadowOf(tts).lastSynthesizeToFileText)
    }

    @Test
    fun freeUsersGetOnlyTheFirstModule() {
        val (service, browser) = connect()
        val lessons = browser.lessons()
        // With no pro status stored, the first 8 lessons (module 1) are open and every later one
        // is locked.
        assertTrue(lessons.take(8).none { it.locked })
        assertTrue(lessons.drop(8).all { it.locked })

        // A locked lesson cannot be played and is not read out.
        browser.setMediaItem(MediaItem.Builder().setMediaId("pill/1/0").build())
        browser.prepare()
        assertTrue(idle { browser.currentMediaItem?.mediaId == "pill/1/0" })
        assertFalse(browser.isCommandAvailable(Player.COMMAND_PLAY_PAUSE))
        // No synthesis request is pending for the locked lesson.
        assertNull(service.synthesizer.pendingRequest)

        // A stored free status keeps the lock, and a pro status lifts it. Each takes effect only
        // on a fresh connect.
        app.getSharedPreferences("profeatures", Context.MODE_PRIVATE).edit().putString("status", "ProFeaturesStatus.free").commit()
        assertTrue(connect().second.lessons().drop(8).all { it.locked })
        app.getSharedPreferences("profeatures", Context.MODE_PRIVATE).edit().putString("status", "ProFeaturesStatus.pro").commit()
        assertTrue(connect().second.lessons().none { it.locked })
    }

    @Test
    fun playingALessonReadsItIntoCachedClipsAndGoesOnToTheNext() {
        val (service, browser) = connect()
        val tts = service.synthesizer.engine.tts
        ShadowTextToSpeech.addLanguageAvailability(Locale("en"))
        shadowOf(tts).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS)
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)

        browser.setMediaItem(MediaItem.Builder().setMediaId("pill/0/0").build())
        browser.prepare()
        browser.play()
        val player = service.player
        assertTrue(idle { player.segments.isNotEmpty() })
        // Clips are cached per language under spoken-course, one directory per lesson named from
        // module and lesson (0_0_ here); single() requires exactly one directory.
        val clips = File(app.cacheDir, "spoken-course/en").listFiles()!!.single()
        assertTrue(clips.name.startsWith("0_0_"))
        // The first clip is the WAV file the shadow wrote, so it starts with the RIFF header.
        assertArrayEquals("RIFF".toByteArray(), clips.resolve("0.wav").readBytes().copyOf(4))
        assertTrue(player.isLoading.not() && player.playWhenReady)

        // Every clip is read, played to the end, the lesson is marked heard and the next one starts.
        assertTrue(idle { player.currentIndex == 1 })
        browser.pause()
        // The lesson's completion extra must read 2 once it has been heard.
        assertEquals(2, browser.getItem("pill/0/0").await().value!!.mediaMetadata.extras!!.getInt("androidx.media.utils.extras.COMPLETION_STATUS"))
    }

    @Test
    fun aLessonWithNoVoiceForItsLanguageEndsInAnError() {
        val (service, browser) = connect()
        // No language availability is added, so no voice exists for the lesson's language even
        // though the engine starts.
        shadowOf(service.synthesizer.engine.tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        browser.setMediaItem(MediaItem.Builder().setMediaId("pill/0/0").build())
        browser.prepare()
        browser.play()
        assertTrue(idle { browser.playerError != null })
        assertEquals("The course could not be read out loud", browser.playerError!!.message)
        // The error comes before any clip reaches the player.
        assertTrue(service.player.segments.isEmpty())
    }

    @Test
    fun reconnectingResumesWhereListeningStopped() {
        val (_, browser) = connect()
        browser.setMediaItem(MediaItem.Builder().setMediaId("pill/0/2").build())
        browser.prepare()
        assertTrue(idle { browser.currentMediaItem?.mediaId == "pill/0/2" })
        browser.seekTo(1500L)
        browser.stop()
        // Idling after stop lets the service write the listening progress it keeps.
        idle()
        val saved = app.getSharedPreferences("listening_progress", Context.MODE_PRIVATE)
        assertEquals("pill/0/2", saved.getString("last_pill", null))
        assertEquals(1500L, saved.getLong("last_position_ms", 0L))

        val (service, again) = connect()
        // A new service restores the last lesson as player index 2 and seeks to the saved 1500 ms.
        assertEquals(2, service.player.currentIndex)
        assertEquals("pill/0/2", again.currentMediaItem!!.mediaId)
        assertEquals(1500L, again.currentPosition)
    }
}
