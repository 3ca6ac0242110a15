/*
 * Drives MainActivity's Flutter method and event channels through the engine's Dart executor, as
 * Dart code would. Each test then checks the effects on a fake wearable link, widget update
 * broadcasts, the package manager, started activities and stored preferences. Before each test the
 * WearableLink fake and TokenManager.token are reset and a fresh activity is built. Quitter data
 * is stored as JSON under the key and file that the Flutter shared-preferences plugin uses, so the
 * host reads what the Dart side would have written.
 */
package com.dradaro.quitnow

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import com.QuaraRio.dejaloYa.R
import com.dradaro.android.quitnow.usecase.widget.provider.Widget4x1
import com.google.android.gms.wearable.WearableLink
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.LISTENING_PROGRESS_FILE
import unnamed.WearAppClient
import unnamed.TokenManager

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** What the host answered a call from the Dart side. */
    class Reply : MethodChannel.Result {
        var value: Any? = null
        var error: String? = null
        var notImplemented = false
        override fun success(result: Any?) { value = result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { error = errorCode }
        override fun notImplemented() { notImplemented = true }
    }

    /**
     * Records successes and error codes in arrival order in one list; end of stream adds nothing.
     */
    class Events : EventChannel.EventSink {
        val received = mutableListOf<Any?>()
        override fun success(event: Any?) { received.add(event) }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { received.add(errorCode) }
        override fun endOfStream() {}
    }

    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // dataItems and messages are read as shared state, so they are cleared before the new
        // activity's start-up can send anything.
        WearableLink.reset()
        TokenManager.token = null
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun call(channel: String, method: String, arguments: Any? = null): Reply {
        val reply = Reply()
        activity.flutterEngine.dartExecutor.invokeMethod(channel, method, arguments, reply)
        // Idling the main looper runs whatever the handler posted, so the returned Reply already
        // holds its answer.
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    private fun storeQuitter(cigarettesPerDay: Int) {
        // commit() writes synchronously, so the next channel call reads the new quitter. Only the
        // daily count varies; the pack holds 20, the price is 5.0 and the euro symbol goes after
        // the amount.
        activity.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
            .putString("flutter.quitter", """{"quitDate":"2024-03-01T00:00:00.000Z","cigarettesPerPack":20,
                "cigarettesPerDay":$cigarettesPerDay,"packPrice":5.0,"currency":{"name":"euro","namePlural":"euros",
                "symbol":"€","symbol_on_left":false,"space_between_amount_and_symbol":true}}""").commit()
    }

    private fun installPackage(name: String) {
        // A PackageInfo with just a package name is enough for the lookups these channels make.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = name })
    }

    @Test
    fun quitterUpdatedSendsTheStoredQuitterToTheWatch() {
        storeQuitter(10)
        assertEquals("ok", call("com.dradaro.quitnow/data", "quitter-updated").value)
        assertEquals(10, WearableLink.dataItems[WearAppClient.QUITTER_PATH]!!.getInt("cigarettesPerDay"))

        // Storing again and re-sending must replace the watch item rather than keep the first one.
        storeQuitter(25)
        assertEquals("ok", call("com.dradaro.quitnow/data", "quitter-updated").value)
        val watch = WearableLink.dataItems[WearAppClient.QUITTER_PATH]!!
        assertEquals(25, watch.getInt("cigarettesPerDay"))
        assertEquals("€", watch.getString("currencySymbol"))
        val days = watch.getDouble("daysWithoutSmoking")
        assertTrue(days > 600)
        // The quit date lies far in the past, hence more than 600 days. The derived values follow
        // the stored fields: for 700 days, 25 × 700 = 17,500 not smoked and 17,500 × 5.0 / 20 =
        // 4,375 saved. Tolerance 1e-6 absorbs floating-point rounding.
        assertEquals(25 * days, watch.getDouble("notSmokedCigarettes"), 1e-6)
        assertEquals(25 * days * 5.0 / 20, watch.getDouble("savedMoney"), 1e-6)
        // An unknown method must be answered with neither notImplemented nor a value.
        assertFalse(call("com.dradaro.quitnow/data", "unknown").run { notImplemented || value != null })
    }

    @Test
    fun eachResumeSendsTheQuitterAsOfNow() {
        storeQuitter(12)
        // A second activity reaching resume sends the quitter stored after the first one started.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(12, WearableLink.dataItems[WearAppClient.QUITTER_PATH]!!.getInt("cigarettesPerDay"))
    }

    @Test
    fun startUpRedrawsThePlacedWidgetAndSendsTheQuitterToTheWatch() {
        val widgets = shadowOf(AppWidgetManager.getInstance(activity))
        // Registering the provider lets the app find Widget4x1 among installed providers, and
        // createWidget places one instance of it.
        widgets.addInstalledProvider(AppWidgetProviderInfo().apply { provider = ComponentName(activity, Widget4x1::class.java) })
        val id = widgets.createWidget(Widget4x1::class.java, R.layout.widget_new_4x1)
        storeQuitter(14)
        // Only create() runs here, so both the widget update and the watch item must come from
        // creation alone.
        Robolectric.buildActivity(MainActivity::class.java).create()
        val updates = { shadowOf(activity.application).broadcastIntents.filter { it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE } }
        // Polls up to 250 times at 20 ms until both the update broadcast and the watch item exist.
        // There is no timeout assertion; last() below throws if no update arrived.
        repeat(250) {
            if (updates().isEmpty() || WearableLink.dataItems[WearAppClient.QUITTER_PATH] == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        val update = updates().last()
        assertEquals(Widget4x1::class.java.name, update.component!!.className)
        // The broadcast names just the one placed widget id.
        assertEquals(listOf(id), update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)!!.toList())
        assertEquals(14, WearableLink.dataItems[WearAppClient.QUITTER_PATH]!!.getInt("cigarettesPerDay"))
    }

    @Test
    fun wearAppIsInstalledOnWatchesWithoutItAndStatusTellsSo() {
        WearableLink.connect("watch-1", "Watch")
        val events = Events()
        // Listening emits the current status at once: one event for the connected watch without
        // the app.
        activity.flutterEngine.dartExecutor.listen("com.dradaro.quitnow/wear-os/status", null, events)
        assertEquals(listOf(mapOf("connected" to true, "appInstalled" to false)), events.received)

        assertEquals("ok", call("com.dradaro.quitnow/data", "install-wear-app").value)
        // Installing sends exactly one message to the connected node on the install path, carrying
        // the store URI as bytes.
        assertEquals(listOf("watch-1" to "/install-app"), WearableLink.messages.map { it.nodeId to it.path })
        assertEquals("market://details?id=com.QuaraRio.dejaloYa", String(WearableLink.messages[0].data))
        assertEquals("ok", call("com.dradaro.quitnow/data", "launch-wear-app").value)
        // launch-wear-app still answers ok, but the count stays at one, so no launch message goes
        // to this watch.
        assertEquals(1, WearableLink.messages.size)
    }

    @Test
    fun appAvailabilityAsksThePackageManager() {
        // Nothing is installed yet, so the check answers false; installing the package it looks
        // for turns it true, while other checks stay false.
        assertEquals(false, call("com.quitnow/app_availability", "isXAppInstalled").value)
        installPackage("com.twitter.android")
        assertEquals(true, call("com.quitnow/app_availability", "isXAppInstalled").value)
        assertEquals(false, call("com.quitnow/app_availability", "isTikTokAppInstalled").value)
        assertTrue(call("com.quitnow/app_availability", "isOtherAppInstalled").notImplemented)
    }

    @Test
    fun shareToXStartsTheXAppWithTheImageAndText() {
        val image = File(activity.cacheDir, "stats.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val arguments = mapOf("filePath" to image.path, "message" to "30 days smoke-free")
        // Without the target package installed, sharing answers false.
        assertEquals(false, call("com.quitnow/social_share", "shareToX", arguments).value)

        installPackage("com.twitter.android")
        assertEquals(true, call("com.quitnow/social_share", "shareToX", arguments).value)
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.twitter.android", sent.`package`)
        assertEquals("30 days smoke-free", sent.getStringExtra(Intent.EXTRA_TEXT))
        // The image goes out as a content URI whose path maps the cache directory to cache/, not
        // as a raw file path.
        assertEquals(Uri.parse("content://com.QuaraRio.dejaloYa.provider/cache/stats.png"),
            sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        val missing = call("com.quitnow/social_share", "shareToX", mapOf("message" to "hi"))
        // A call without filePath gets an error instead of a share.
        assertEquals("INVALID_ARGUMENTS", missing.error)
    }

    @Test
    fun requestTokenAnswersNullWithoutNonceAndOtherwiseThroughTheIntegrityService() {
        val noNonce = call("com.dradaro.quitnow/play-integrity", "request-token", mapOf("force" to false))
        // Without a nonce the call gets neither a value nor an error.
        assertNull(noNonce.value)
        assertNull(noNonce.error)
        // With a nonce but no token available the call fails with INTEGRITY_ERROR; once
        // TokenManager.token is set, that token is returned.
        assertEquals("INTEGRITY_ERROR", call("com.dradaro.quitnow/play-integrity", "request-token", mapOf("nonce" to "n1")).error)
        TokenManager.token = "token-1"
        assertEquals("token-1", call("com.dradaro.quitnow/play-integrity", "request-token", mapOf("nonce" to "n2")).value)
    }

    @Test
    fun courseProgressChannelEmitsTheStoredProgress() {
        val progress = activity.getSharedPreferences(LISTENING_PROGRESS_FILE, Context.MODE_PRIVATE)
        progress.edit().putString("last_pill", "pill/0/2").putLong("last_position_ms", 42_000L).commit()
        val events = Events()
        activity.flutterEngine.dartExecutor.listen("com.dradaro.quitnow/course-progress", null, events)
        // Listening emits the stored progress at once as a map of both keys.
        assertEquals(listOf(mapOf("last_pill" to "pill/0/2", "last_position_ms" to 42_000L)), events.received)

        progress.edit().putLong("last_position_ms", 50_000L).commit()
        assertEquals(mapOf("last_pill" to "pill/0/2", "last_position_ms" to 50_000L), events.received.last())
        activity.flutterEngine.dartExecutor.cancel("com.dradaro.quitnow/course-progress", null)
        progress.edit().putLong("last_position_ms", 60_000L).commit()
        // After cancel, further commits produce no events, so only the initial event and the
        // 50,000 ms update remain.
        assertEquals(2, events.received.size)
    }
}
