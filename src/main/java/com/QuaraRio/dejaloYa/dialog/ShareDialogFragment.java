/*
 * A dialog fragment that asks the package manager for the activities accepting an image send
 * intent and lists their labels. On a pick it sends the cached image, with the saved text,
 * straight to that activity. It then records the share as stats, achievement or improvement
 * content. The share text travels through the arguments, so setShareListener has to be called
 * before the dialog is created. The same createShareIntent builds both the query intent and the
 * one that is sent.
 */
package com.QuaraRio.dejaloYa.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.share.ShareTextProvider;
import com.dradaro.android.quitnow.base.util.EventTracker;
import com.dradaro.android.quitnow.base.util.FileUtils;

import java.util.List;

/**
 * Lists the apps that take an image; picking one sends it the cached share image named in the
 * arguments ("dialogfragment_image_name") with the listener's text.
 */
public class ShareDialogFragment extends DialogFragment {

    private ShareTextProvider shareListener;

    public void setShareListener(ShareTextProvider shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String imageName = getArguments().getString("dialogfragment_image_name");
        final String typeOfContent = getArguments().getString("dialogfragment_type_of_content");
        // Kept in the arguments, which outlive a recreation that loses the listener.
        if (shareListener != null) {
            getArguments().putString("dialogfragment_share_text", shareListener.shareDefault());
        }
        final PackageManager packageManager = requireContext().getPackageManager();
        final List<ResolveInfo> apps = packageManager.queryIntentActivities(createShareIntent(null), 0);

        // Labels are filled in the same order as apps, so the picked index which points at the
        // same ResolveInfo in both.
        CharSequence[] names = new CharSequence[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            names[i] = apps.get(i).loadLabel(packageManager);
        }

        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.health_share)
                .setItems(names, (dialog, which) -> {
                    ResolveInfo app = apps.get(which);
                    Intent intent = createShareIntent(FileUtils.getBitmapUriFromCache(requireContext(), imageName));
                    // Targets the chosen activity by package and class, so no system chooser
                    // appears.
                    intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                    // Lets the receiving app read the cached file through its content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                    String appName = String.valueOf(names[which]);
                    // Any other content type, or none, sends the image without tracking.
                    if ("dialogfragment_share_stats".equals(typeOfContent)) {
                        new EventTracker().trackContentSharedStats(appName);
                    } else if ("dialogfragment_share_achievement".equals(typeOfContent)) {
                        new EventTracker().trackContentSharedAchievement(appName, 100);
                    } else if ("dialogfragment_share_improvement".equals(typeOfContent)) {
                        new EventTracker().trackContentSharedHealth(appName, 100);
                    }
                })
                .create();
    }

    private Intent createShareIntent(Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        if (image != null) {
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.putExtra(Intent.EXTRA_TEXT, getArguments().getString("dialogfragment_share_text"));
        }
        return intent;
    }
}
