/*
 * Hosts the Flutter UI and connects its platform channels to native handlers. When the engine is
 * configured, four method channels each get a FlutterChannelHandler built with this activity and a
 * distinct integer from 0 to 3. Two event channels get stream handlers for Wear OS status and
 * course progress. onCreate queues startup work off the main thread. Every onResume passes the
 * lifecycle scope and a new ActivityCoroutine to CoroutineLauncher.
 */
package com.dradaro.quitnow

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ExecutorService
import unnamed.ActivityCoroutine
import unnamed.ActivityRunnable
import unnamed.BackgroundExecutor
import unnamed.CoroutineLauncher
import unnamed.CourseProgressStreamHandler
import unnamed.FlutterChannelHandler
import unnamed.WearStatusStreamHandler

class MainActivity : FlutterActivity() {
    companion object {
        /**
         * Integer given to the data channel's handler; the other method channels pass the literals
         * 1, 2 and 3.
         */
        const val defaultIndex = 0
    }

    /**
     * getPackageInfo throws when the package is unknown. Any exception, not only a missing
     * package, makes this return false.
     */
    fun isPackageInstalled(packageName: String): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (_: Exception) { false }
    }

    override fun configureFlutterEngine(engine: FlutterEngine) {
        // Calling super first keeps the base activity's engine setup ahead of the channels
        // registered below.
        super.configureFlutterEngine(engine)

        // Each name must match the one opened on the Dart side, or calls from Dart find no handler
        // and fail with a missing-plugin error.
        MethodChannel(engine.dartExecutor.binaryMessenger, "com.dradaro.quitnow/data")
            .setMethodCallHandler(FlutterChannelHandler(this, defaultIndex))

        MethodChannel(engine.dartExecutor.binaryMessenger, "com.quitnow/social_share")
            .setMethodCallHandler(FlutterChannelHandler(this, 1))

        MethodChannel(engine.dartExecutor.binaryMessenger, "com.quitnow/app_availability")
            .setMethodCallHandler(FlutterChannelHandler(this, 2))

        MethodChannel(engine.dartExecutor.binaryMessenger, "com.dradaro.quitnow/play-integrity")
            .setMethodCallHandler(FlutterChannelHandler(this, 3))

        // Only the Wear OS handler receives this activity; the course-progress handler is built
        // with no arguments.
        EventChannel(engine.dartExecutor.binaryMessenger, "com.dradaro.quitnow/wear-os/status")
            .setStreamHandler(WearStatusStreamHandler(this))

        EventChannel(engine.dartExecutor.binaryMessenger, "com.dradaro.quitnow/course-progress")
            .setStreamHandler(CourseProgressStreamHandler())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Startup work is handed to the shared background executor.
        (BackgroundExecutor.executor.value as ExecutorService).execute(ActivityRunnable(12, this))
    }

    override fun onResume() {
        super.onResume()
        val scope = lifecycleScope
        // This runs on every resume, not only the first, so the launch repeats each time the
        // activity returns to the foreground.
        CoroutineLauncher.launch(
            scope,
            null,
            null,
            ActivityCoroutine(this, null, 1),
            3
        )
    }
}
