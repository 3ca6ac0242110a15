/*
 * Wires an activity's share buttons to send a cached image straight to an installed Facebook,
 * Instagram or Twitter app, and hides each button whose app is missing. init sets up the buttons,
 * and each click runs one private share method and then records an analytics event chosen by the
 * content code. Every share method resolves the image URI, grants the target package read and
 * write access to it, and starts an explicit ACTION_SEND intent. Twitter gets its text as an
 * intent extra, while Facebook and Instagram get only the image, and the text goes on the
 * clipboard with a toast.
 */
package com.dradaro.android.quitnow.base.share

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.QuaraRio.dejaloYa.R
import com.crashlytics.android.Crashlytics
import com.dradaro.android.quitnow.base.util.AppOpenNotifier
import com.dradaro.android.quitnow.base.util.FileUtils

class FastShare {

    companion object {
        /**
         * Content codes passed to init; they only select which tracking call follows a share.
         */
        val ACHIEVEMENT = 0
        val HEALTH_IMPROVEMENT = 1
    }

    /**
     * Any exception, such as a target activity that cannot be found, an unresolvable image or a
     * clipboard failure, is logged to Crashlytics and swallowed, so the click shows nothing to the
     * user.
     */
    private fun shareOnFacebook(context: Context, imageName: String, provider: ShareTextProvider) {
        try {
            val imageURI = FileUtils.getBitmapUriFromCache(context, imageName)
            // Access is granted before starting the intent so the receiving app can open the URI
            // it is handed.
            context.grantUriPermission("com.facebook.katana", imageURI,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageURI)
            shareIntent.setClassName("com.facebook.katana", InstalledAppsProvider.getFacebookPackagenameWithClass())
            context.startActivity(shareIntent)
            // The clipboard copy and toast run only after startActivity returns without throwing.
            showClipboardToast(context, R.string.paste_text_to_facebook, provider.shareOnInstagram())
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

    }

    private fun shareOnInstagram(context: Context, imageName: String, provider: ShareTextProvider) {
        try {
            val imageURI = FileUtils.getBitmapUriFromCache(context, imageName)
            context.grantUriPermission("com.instagram.android", imageURI,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageURI)
            shareIntent.setClassName("com.instagram.android", InstalledAppsProvider.getInstagramPackagenameWithClass())
            context.startActivity(shareIntent)
            showClipboardToast(context, R.string.paste_text_to_instagram, provider.shareOnInstagram())
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

    }

    private fun shareOnTwitter(context: Context, imageName: String, provider: ShareTextProvider) {
        try {
            val imageURI = FileUtils.getBitmapUriFromCache(context, imageName)
            context.grantUriPermission("com.twitter.android", imageURI,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageURI)
            // Twitter takes the text directly, so this path has no clipboard step.
            shareIntent.putExtra(Intent.EXTRA_TEXT, provider.shareOnTwitter())
            shareIntent.setClassName("com.twitter.android", InstalledAppsProvider.getTwitterPackagenameWithClass())
            context.startActivity(shareIntent)
        } catch (e: Exception) {
            Crashlytics.logException(e)
        }

    }

    /**
     * Puts text where the user can paste it into the target app, and shows the given string
     * resource as a long toast.
     */
    private fun showClipboardToast(context: Context, textResId: Int, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The app name is used as the clip label, and the new clip replaces whatever was on the
        // primary clipboard.
        val clip = ClipData.newPlainText(context.getResources().getString(R.string.app_name), text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, textResId, Toast.LENGTH_LONG).show()
    }

    fun init(activity: Activity, imageName: String, provider: ShareTextProvider, content: Int) {
        // One tracker is created per init call and shared by all three click listeners.
        val eventTracker = AppOpenNotifier()
        if (!InstalledAppsProvider.isFacebookAppInstalled()) {
            // The !! throws if the layout lacks this button, so the activity's layout must contain
            // all three button IDs.
            activity.findViewById<View>(R.id.but_share_facebook)!!.visibility = View.GONE
        } else {
            activity.findViewById<View>(R.id.but_share_facebook)!!.setOnClickListener {
                FastShare@ shareOnFacebook(activity, imageName, provider)
                // For example, content 0 tracks an achievement share, 1 tracks a health
                // improvement share, and any other value shares without tracking.
                if (content == ACHIEVEMENT) {
                    eventTracker.trackAchievementShare("Facebook", 100)
                } else if (content == HEALTH_IMPROVEMENT) {
                    eventTracker.trackHealthImprovementShare("Facebook", 100)
                }
            }
        }
        if (!InstalledAppsProvider.isInstagramInstalled()) {
            activity.findViewById<View>(R.id.but_share_instagram)!!.visibility = View.GONE
        } else {
            activity.findViewById<View>(R.id.but_share_instagram)!!.setOnClickListener {
                FastShare@ shareOnInstagram(activity, imageName, provider)
                if (content == ACHIEVEMENT) {
                    eventTracker.trackAchievementShare("Instagram", 100)
                } else if (content == HEALTH_IMPROVEMENT) {
                    eventTracker.trackHealthImprovementShare("Instagram", 100)
                }
            }
        }
        if (!InstalledAppsProvider.isTwitterInstalled()) {
            activity.findViewById<View>(R.id.but_share_twitter)!!.visibility = View.GONE
        } else {
            activity.findViewById<View>(R.id.but_share_twitter)!!.setOnClickListener {
                FastShare@ shareOnTwitter(activity, imageName, provider)
                if (content == ACHIEVEMENT) {
                    eventTracker.trackAchievementShare("Twitter", 100)
                } else if (content == HEALTH_IMPROVEMENT) {
                    eventTracker.trackHealthImprovementShare("Twitter", 100)
                }
            }
        }
    }
}
