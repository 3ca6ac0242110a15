package com.dradaro.quitnow

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.FlutterPreferenceStore

@RunWith(RobolectricTestRunner::class)
class QuitNowApplicationTest {

    @Test
    fun startFillsTheHoldersTheChannelsRead() {
        val app = RuntimeEnvironment.getApplication() as QuitNowApplication
        assertSame(app, QuitNowApplication.getInstance())
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            .edit().putString("flutter.quitter", "{}").commit()
        assertEquals("{}", FlutterPreferenceStore.preferences.getString("flutter.quitter", null))
    }
}
