/*
 * Lists the share targets found by CustomAppChooser and, when one is tapped, builds an ACTION_SEND
 * intent aimed at that app, with decorated text and, when a file path was passed, the image as a
 * FileProvider content Uri. The text, image path and content type come from the fragment arguments
 * read in onCreateView. The click handler then adjusts the extras per target, tracks the share for
 * outside packages, starts the intent and dismisses the dialog.
 */
package com.QuaraRio.dejaloYa.dialogfragment;

import android.content.ClipData;
import com.dradaro.android.quitnow.usecase.community.CommunityActivityV2;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.adapters.AppChooserAdapter;
import com.QuaraRio.dejaloYa.bean.App;
import com.QuaraRio.dejaloYa.util.CustomAppChooser;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.components.BaseDialogFragment;
import com.dradaro.android.quitnow.base.share.InstalledAppsProvider;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class ChooserDialogFragment extends BaseDialogFragment {

    /**
     * imageUri holds a file path, not a Uri; when it is null the chooser is limited to text-only
     * targets.
     */
    private String imageUri, textMessage, typeOfContent;

    /**
     * Cap used to decide whether the download link still fits in the text sent to the app matched
     * by isTwitterApp.
     */
    private static final int TWEET_MAX_LENGHT = 140;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_fragment_chooser, container);
        final ListView list = (ListView) view.findViewById(R.id.listView);

        // Window features must be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        final Bundle extras = getArguments();
        if (extras != null) {
            textMessage = extras.getString("dialogfragment_text");
            imageUri = extras.getString("dialogfragment_uri");
            typeOfContent = extras.getString("dialogfragment_type_of_content");
        }

        final CustomAppChooser chooser = new CustomAppChooser();
        if (imageUri == null) chooser.setAppType(CustomAppChooser.TYPE_SEND_ONLY_TEXT);
        chooser.setApplyDefaultBans(true);
        final List<App> appsList = chooser.getApps(getActivity());

        AppChooserAdapter adapter = new AppChooserAdapter(getActivity(), appsList);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position,
                                    long id) {
                try {
                    App app = (App) adapter.getItemAtPosition(position);
                    // The hashtag prefix is written into the field itself, so every later append
                    // builds on the prefixed text.
                    textMessage = "#" + getString(R.string.shared_hashtag) + " " + textMessage;
                    Intent intent = new Intent(Intent.ACTION_SEND);

                    if (InstalledAppsProvider.isInstagramApp(app.packageName)) {
                        textMessage += " " + getString(R.string.twitter_via) + " " +
                                getString(R.string.qn_twitter).toLowerCase(Locale.US) + " " +
                                getString(R.string.share_image_instagram_hashtags) +
                                " app-download.example/download";

                    } else if (InstalledAppsProvider.isTwitterApp(app.packageName)) {
                        textMessage += " " + getString(R.string.twitter_via) + " " + getString(R.string.qn_twitter);
                        String textMessageWithDownloadLink = textMessage + " app-download.example/download";
                        // Example: a 110-character message plus the 30-character link suffix is
                        // 140 and keeps the link; at 115 characters it would be 145, so the
                        // message goes out without the link.
                        if (textMessageWithDownloadLink.length() <= TWEET_MAX_LENGHT) {
                            textMessage = textMessageWithDownloadLink;
                        }
                    } else {
                        textMessage += " app-download.example/download";
                    }
                    intent.putExtra(Intent.EXTRA_TEXT, textMessage);
                    // Only the text-and-image type attaches a picture; the path is wrapped by
                    // FileProvider under this app's authority so the receiving app reads it
                    // through a content Uri.
                    if (chooser.getAppType() == CustomAppChooser.TYPE_SEND_TEXT_AND_IMAGE) {
                        File image = new File(ChooserDialogFragment.this.imageUri);
                        intent.setType("image/jpg");
                        Uri imageUri =  FileProvider.getUriForFile(getContext(), "com.QuaraRio.dejaloYa.provider", image);
                        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    }

                    // For this target the text extra is dropped, leaving only the image.
                    if (InstalledAppsProvider.isFacebookApp(app.packageName)) {
                        intent.removeExtra(Intent.EXTRA_TEXT);
                    }

                    // This target gets the text back without the download link and never the
                    // image, overriding the extras set above.
                    if (InstalledAppsProvider.isQuitNowApp(app.packageName)) {
                        intent.removeExtra(Intent.EXTRA_STREAM);
                        intent.removeExtra(Intent.EXTRA_TEXT);
                        intent.putExtra(Intent.EXTRA_TEXT, textMessage.replace(" app-download.example/download", ""));
                    }

                    // The app's own package names are routed to the in-app CommunityActivityV2
                    // instead of an outside component, and such shares are not tracked.
                    if (app.packageName.equals("com.QuaraRio.dejaloYa") || app.packageName
                            .equals("net.eagin.software.android.dejaloYa")) {
                        intent.setClass(getActivity(), CommunityActivityV2.class);
                    } else {
                        intent.setClassName(app.packageName, app.packageNameWithClass);

                        // Unknown or missing content types start the share without any tracking
                        // call.
                        if ("dialogfragment_share_stats".equals(typeOfContent)) {
                            tracker.trackContentSharedStats(app.name);
                        } else if ("dialogfragment_share_achievement".equals(typeOfContent)) {
                            tracker.trackContentSharedAchievement(app.name, 100);
                        } else if ("dialogfragment_share_improvement".equals(typeOfContent)) {
                            tracker.trackContentSharedHealth(app.name, 100);
                        }
                    }

                    // For this package the final text is also put on the clipboard, and a toast
                    // asks the user to paste it.
                    if (app.packageName.equals("com.instagram.android")){
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(getResources().getString(R.string.app_name), textMessage);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getContext(), R.string.paste_text_to_instagram, Toast.LENGTH_LONG).show();
                    }

                    startActivity(intent);

                } catch (Exception se) {
                    Crashlytics.logException(se);
                }
                dismiss();
            }
        });


        return view;
    }
}
