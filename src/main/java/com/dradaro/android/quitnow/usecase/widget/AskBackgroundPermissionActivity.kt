/*
 * Asks the user to exempt the app from battery optimization while a widget is being set up, then
 * hands the widget id back to the caller. onCreate reads the id and wires the button to the system
 * exemption request. onResume runs on first display and again after the user returns from that
 * request, and it finishes with RESULT_OK once the exemption holds. Back also finishes with
 * RESULT_OK, whether or not the exemption was granted.
 */
package com.dradaro.android.quitnow.usecase.widget

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.widget.TextView
import com.QuaraRio.dejaloYa.R
import com.QuaraRio.dejaloYa.ViewIds
import com.QuaraRio.dejaloYa.activities.BaseActivity

@SuppressLint("NewApi")
class AskBackgroundPermissionActivity : BaseActivity() {
    /**
     * Taken from the launching intent and echoed back in the result; it is 0 when the extra is
     * absent.
     */
    private var widgetId: Int = 0

    override fun titleColor(): Int {
        return R.color.title_main
    }

    override fun titleColorDark(): Int {
        return R.color.title_main_dark
    }

    override fun titleStringRes(): Int {
        return R.string.app_name
    }

    override fun onBackPressed() {
        returnResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.act_battery_optimization)
        super.onCreate(savedInstanceState)

        widgetId = intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0) ?: 0

        val giveIt: TextView = findViewById<TextView>(ViewIds.bt_give_permission)!!
        giveIt.setOnClickListener({ requestIgnoreBatteryOptimizations() })
    }

    override fun onResume() {
        super.onResume()
        // This also runs on first launch, so an app that is already exempt, or any device below
        // API 23, closes the screen at once.
        if (isBatteryOptimizationIgnored()) {
            returnResult()
        }
    }

    private fun returnResult() {
        val returnData = Intent()
        returnData.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        setResult(RESULT_OK, returnData)
        finish()
    }

    /**
     * Reports true below API 23, where the exemption check is unavailable.
     */
    private fun isBatteryOptimizationIgnored(): Boolean {
        var ignored = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            ignored = powerManager.isIgnoringBatteryOptimizations(packageName)
        }
        return ignored
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun requestIgnoreBatteryOptimizations() {
        val intent = Intent()
        intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        intent.data = Uri.parse("package:" + packageName)
        startActivity(intent)
    }
}
