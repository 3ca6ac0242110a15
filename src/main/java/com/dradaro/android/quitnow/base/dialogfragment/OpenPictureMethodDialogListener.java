/*
 * Shows a list dialog for choosing an avatar source and starts the matching activity, and also
 * decides where the avatar image lives on external storage. Choosing an item first asks Dexter for
 * the write-storage permission. Once it is granted, the code creates the profile directory, stores
 * a fresh file name and starts the camera, a gallery chooser or a removal. The file name is kept
 * in PrefsManager, so every static path helper resolves to the file created last.
 */
package com.dradaro.android.quitnow.base.dialogfragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ArrayAdapter;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.customview.RippleDelayedRunner;
import com.dradaro.android.quitnow.usecase.community.task.UploadAvatarIntentService;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.EmptyPermissionListener;

import java.io.File;

public class OpenPictureMethodDialogListener implements View.OnClickListener {
    private final Activity activity;
    private final String actualPictureUrl;
    private final EventsListener listener;

    /**
     * Request codes passed to startActivityForResult, so the hosting activity can tell camera
     * results from gallery results.
     */
    public static final int PICK_FROM_CAMERA = 1;
    public static final int PICK_FROM_FILE = 2;

    /**
     * Relative to the external storage root; getAvatarFile appends the last stored file name to
     * it.
     */
    public static final String PATH = "/QuitNow/profile"; //For storing the file on the sdcard


    /**
     * Wraps the current avatar file in a content URI from the FileProvider registered under that
     * authority; the camera intent gets this URI as its output location.
     */
    public static Uri getAvatarUri(Context context) {
        return FileProvider.getUriForFile(
                context,
                "com.QuaraRio.dejaloYa.provider",
                getAvatarFile()
        );
    }

    public static File getAvatarDirectoryFile() {
        return new File(Environment.getExternalStorageDirectory(), PATH);
    }

    /**
     * Resolves to whichever name createAvatarUri last saved, so the result changes after each new
     * pick.
     */
    public static File getAvatarFile() {
        return new File(Environment.getExternalStorageDirectory(), PATH + "/" + getLastFileName());
    }

    /**
     * Unlike getAvatarUri, this gives a plain file URI string for the same local file.
     */
    public static String getAvatarUriForPicasso() {
        return Uri.fromFile(getAvatarFile()).toString();
    }

    private static String getLastFileName() {
        return PrefsManager.getLastLocalAvatarFileName();
    }

    /**
     * Saves a timestamped name before building the URI, so the URI points at a new file; at 1234
     * ms, for example, the name becomes avatar1234.jpg under the profile path.
     */
    public static Uri createAvatarUri(Context context) {
        String fileName = "avatar" + System.currentTimeMillis() + ".jpg";
        PrefsManager.setLastLocalAvatarFileName(fileName);
        return getAvatarUri(context);
    }

    /**
     * With no current picture, the dialog offers only camera and gallery, and no delete listener
     * is set.
     */
    public OpenPictureMethodDialogListener(Activity activity) {
        this.activity = activity;
        this.listener = null;
        this.actualPictureUrl = null;
    }

    public OpenPictureMethodDialogListener(Activity activity, String actualPictureUrl, EventsListener listener) {
        this.activity = activity;
        this.actualPictureUrl = actualPictureUrl;
        this.listener = listener;
    }

    public void onClick(View v) {
        RippleDelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                String[] items;
                // Item order matters: AvatarListener treats index 0 as camera, 1 as gallery and 2
                // as remove, and remove appears only when a picture URL was given.
                if (actualPictureUrl == null) {
                    items = new String[]{activity.getText(R.string.avatar_from_camera).toString(),
                            activity.getText(R.string.avatar_from_gallery).toString()};
                } else {
                    //Has an avatar already selected
                    items = new String[]{activity.getText(R.string.avatar_from_camera).toString(),
                            activity.getText(R.string.avatar_from_gallery).toString(),
                            activity.getText(R.string.avatar_remove).toString()};
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.select_dialog_item, items);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setAdapter(adapter, new AvatarListener(activity));

                final AlertDialog dialog = builder.create();

                dialog.show();
            }
        });
    }

    class AvatarListener implements DialogInterface.OnClickListener {
        private final Activity activity;

        public AvatarListener(Activity activity) {
            this.activity = activity;
        }

        public void onClick(final DialogInterface dialog, final int item) {
            // A tap is ignored while another Dexter permission request is still running.
            if (!Dexter.isRequestOngoing()) {
                Dexter.checkPermission(new EmptyPermissionListener() {

                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        //The permission is granted

                        getAvatarDirectoryFile().mkdirs();
                        // The new name is stored for every choice, gallery and remove included, so
                        // the getAvatarUri call below points at the fresh file.
                        createAvatarUri(activity);

                        if (item == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera app writes the photo straight into the new file instead
                            // of returning it in the result.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, getAvatarUri(activity));
                            try {
                                intent.putExtra("return-data", false);
                                activity.startActivityForResult(intent, PICK_FROM_CAMERA);
                            } catch (ActivityNotFoundException e) {
                                // If no app can handle the capture intent, the error is only
                                // logged and nothing else happens.
                                Crashlytics.logException(e);

                            }
                        } else if (item == 1) {
                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            // The chooser gets an empty title, and its result arrives with
                            // PICK_FROM_FILE.
                            activity.startActivityForResult(Intent.createChooser(intent, ""), PICK_FROM_FILE);
                        } else if (item == 2) {
                            // The listener is optional because the one-argument constructor leaves
                            // it null.
                            if (listener != null) {
                                listener.onDeleteSelected();
                            }

                            //Lets call the UploadAvatarIntentService service with a null avatar, meaning
                            //it has been deleted.
                            UploadAvatarIntentService.start(activity, null);
                        }
                    }

                    // The request goes on without a rationale; a denial is not handled here, so
                    // nothing happens.
                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continue the request without showing a rationale
                        token.continuePermissionRequest();
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Notified when the user picks the remove option, before the upload service is started.
     */
    public interface EventsListener {
        public void onDeleteSelected();
    }
}
