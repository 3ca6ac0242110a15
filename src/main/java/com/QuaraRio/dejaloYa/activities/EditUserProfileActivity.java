/*
 * Lets the signed-in user edit the location and bio of their public profile, and change, rotate or
 * remove their avatar. onCreate reads the nick from preferences. When one exists, it runs
 * RetrieveUserProfileTask to fill the form from the profile cache or from the server. The update
 * button starts SaveUserProfileTask, which logs in and then posts the profile. The avatar dialog
 * either launches the camera or gallery, whose result comes back through onActivityResult into
 * UploadAvatarTask, or uploads a null bitmap to remove the avatar. The tasks hide the form with
 * layoutLoading while they work and bring it back with layoutNormal, and changes drop the cached
 * profile entry so the next load goes to the server.
 */
package com.QuaraRio.dejaloYa.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.QuaraRio.dejaloYa.ConstantsDEJALOYA;
import com.QuaraRio.dejaloYa.HttpUtils;
import com.QuaraRio.dejaloYa.Md5Util;
import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.User;
import com.QuaraRio.dejaloYa.cache.Cache;
import com.QuaraRio.dejaloYa.task.RotateAvatarTask;
import com.QuaraRio.dejaloYa.task.base.FewAsyncTask;
import com.QuaraRio.dejaloYa.task.base.DradaroTaskLauncher;
import com.QuaraRio.dejaloYa.util.BitmapUtil;
import com.QuaraRio.dejaloYa.util.LoadingIconUtil;
import com.QuaraRio.dejaloYa.util.UniversalImageLoaderUtil;
import com.crashlytics.android.Crashlytics;
import com.dradaro.android.quitnow.base.dialogfragment.ErrorDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Also acts as the DradaroTaskLauncher handed to RotateAvatarTask, which reports back through
 * executeSync, executeAsyncOk or executeAsyncError.
 */
public class EditUserProfileActivity extends com.QuaraRio.dejaloYa.activities.BaseActivity implements DradaroTaskLauncher {

    protected String[] items;
    protected ArrayAdapter<String> adapter;
    /**
     * Raw server replies, where the string "0" counts as success for both login and save; as
     * fields they keep their value from one task run to the next.
     */
    protected String resultUpdateProfile, resultLogin;
    protected EditText locationEditText, bioEditText;
    protected ImageView avatar;
    protected View update;
    private View form;
    protected String location, bio, nick;
    private User user;
    protected Bitmap resultImage;
    /**
     * Target file for a camera capture, replaced each time an avatar option is picked; it is
     * static so onActivityResult and UploadAvatarTask can still read it after the camera app
     * returns.
     */
    public static Uri quitNowAvatarUri;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int PICK_FROM_CAMERA = 1;
    public static final int POST_CROP = 2;
    public static final int PICK_FROM_FILE = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_user_profile);
        BaseActivity.tintStatusBar(this);
        setUpViews();

        nick = PrefsManager.getNick(getApplicationContext());

        // Without a stored nick there is nothing to load or save, so both the initial fetch and
        // the update button stop with a toast.
        if (nick == null) {
            Toast.makeText(this, "No profile to load", Toast.LENGTH_SHORT).show();
        } else {
            new RetrieveUserProfileTask().execute();

        }

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nick == null) {
                    Toast.makeText(EditUserProfileActivity.this, "No profile to load", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed values go into fields because SaveUserProfileTask reads them on its
                // background thread.
                location = locationEditText.getText().toString().trim();
                bio = bioEditText.getText().toString().trim();
                new SaveUserProfileTask().execute();
            }
        });

        // The order of these items fixes the indexes AvatarListener switches on: 0 for camera, 1
        // for gallery, 2 for remove.
        items = new String[]{getText(R.string.avatar_from_camera).toString(), getText(R.string.avatar_from_gallery).toString(), getText(R.string.avatar_remove).toString()};

        adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, items);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getText(R.string.avatar_title));
        builder.setAdapter(adapter, new AvatarListener(this));
        // The dialog is built once and reused for every tap on the avatar area.
        final AlertDialog dialog = builder.create();

        findViewById(R.id.edituserprofile_clickable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        findViewById(R.id.rotateLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotation is handed to RotateAvatarTask with this activity as launcher; its
                // result lands in executeSync, which restores the layout.
                layoutLoading();
                RotateAvatarTask.call(EditUserProfileActivity.this, EditUserProfileActivity.this, ConstantsDEJALOYA.ROTATE_LEFT);
            }
        });
        findViewById(R.id.rotateRight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutLoading();
                RotateAvatarTask.call(EditUserProfileActivity.this, EditUserProfileActivity.this, ConstantsDEJALOYA.ROTATE_RIGHT);
            }
        });
    }


    protected class AvatarListener implements DialogInterface.OnClickListener {

        Activity activity = null;

        public AvatarListener(Activity hostActivity) {
            activity = hostActivity;
        }

        public void onClick(DialogInterface dialog, int item) {

            // A fresh file URI is made on every choice, even removal, named quitnow_ plus the
            // current millisecond count plus .jpg, so each camera shot writes to a new file.
            new File(Environment.getExternalStorageDirectory() + "/QuitNow/profile").mkdirs();
            quitNowAvatarUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                    "QuitNow/profile/quitnow_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));

            if (item == 0) { // FOTO NUEVA CON CAMARA
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT set, the camera writes the photo to quitNowAvatarUri, and
                // onActivityResult reads it from there instead of from the returned Intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, quitNowAvatarUri);

                try {
                    intent.putExtra("return-data", false);
                    activity.startActivityForResult(intent, PICK_FROM_CAMERA);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (item == 1) { // FOTO DE LA GALERIA

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                activity.startActivityForResult(Intent.createChooser(intent, "Complete action using"), PICK_FROM_FILE);


            } else if (item == 2) { // ELIMINAR AVATAR


                // A null Bitmap array reaches doInBackground as null params, which uploads a null
                // image and so removes the avatar.
                new UploadAvatarTask().executeOnExecutor(FewAsyncTask.THREAD_POOL_EXECUTOR, (Bitmap[]) null);

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == PICK_FROM_CAMERA || requestCode == PICK_FROM_FILE) {
                Uri uri = null;

                if (requestCode == PICK_FROM_CAMERA) {
                    uri = quitNowAvatarUri;

                } else if (requestCode == PICK_FROM_FILE) {
                    // Gallery results carry the chosen content URI in the returned Intent.
                    uri = data.getData();
                }

                try {
                    // The image is decoded down-sampled toward a square of the profile_photo
                    // resource size before upload, so large photos are not loaded at full size.
                    int destinationSize = getResources().getInteger(R.integer.profile_photo);
                    final Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromUri(this, uri, destinationSize, destinationSize);
                    if (bitmap != null) {
                        new UploadAvatarTask().executeOnExecutor(FewAsyncTask.THREAD_POOL_EXECUTOR, (Bitmap) bitmap);
                    } else {
                        Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    private void setUpViews() {
        locationEditText = (EditText) findViewById(R.id.edituserprofile_location);
        avatar = (ImageView) findViewById(R.id.edituserprofile_avatar);
        bioEditText = (EditText) findViewById(R.id.edituserprofile_bio);
        update = (View) findViewById(R.id.edituserprofile_update);
        form = (View) findViewById(R.id.form);
    }


    private void layoutNormal() {
        update.setVisibility(View.VISIBLE);
        form.setVisibility(View.VISIBLE);
        LoadingIconUtil.stopLoading(EditUserProfileActivity.this);
    }

    /**
     * Hides the update button and form behind the loading indicator; layoutNormal undoes it, and
     * each task path ends by calling it.
     */
    private void layoutLoading() {
        update.setVisibility(View.GONE);
        form.setVisibility(View.GONE);
        LoadingIconUtil.startLoading(EditUserProfileActivity.this);
    }


    private class RetrieveUserProfileTask extends FewAsyncTask<String, Void, User> {

        @Override
        protected void onPreExecute() {
            // Profiles are cached under the lower-cased nick. On a hit no spinner is shown, and
            // doInBackground returns the cached user without a request.
            user = Cache.userProfileCache.get(nick.toLowerCase()); //buscar en la cache
            if (user == null) {
                layoutLoading();
            }
        }

        @Override
        protected User doInBackground(String... arg0) {
            if (user != null) {
                return user;

            } else {
                HashMap<String, String> paramsHashMap = new HashMap<String, String>();
                paramsHashMap.put("nick", nick);
                // The request is signed with an MD5 of the nick joined to a fixed salt string.
                paramsHashMap.put("MD5", Md5Util.encryptMD5(nick.concat("YOUR_MD5_SALT")));

                try {
                    String jsonString = HttpUtils.requestData("users/loadPublicProfileV2", paramsHashMap, true, EditUserProfileActivity.this);

                    Type collectionType = new TypeToken<User>() {
                    }.getType();
                    Gson gson = new Gson();
                    // On a network or parse failure the exception goes to Crashlytics and user
                    // keeps its value, so onPostExecute may leave the form empty but still
                    // restores the layout. The fetched profile is not written to the cache here.
                    user = gson.fromJson(jsonString, collectionType);

                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                return user;
            }
        }

        @Override
        protected void onPostExecute(User user) {
            if (user != null) {
                if (user.getLocation() != null) {
                    locationEditText.setText(user.getLocation());
                }
                if (user.getBio() != null) {
                    bioEditText.setText(user.getBio());
                }
                // An S3 avatar URL wins over the older avatar value, which is mapped through
                // User.getBigAvatar; with neither set, a default picture is shown.
                if (user.getAvatar() == null && user.getAvatarS3() == null) {
                    UniversalImageLoaderUtil.getInstance(EditUserProfileActivity.this).displayImage("http://avatars.example/xtra/ic_contact_picture_270.png", avatar);
                } else if (user.getAvatarS3() != null) {
                    UniversalImageLoaderUtil.getInstance(EditUserProfileActivity.this).displayImage(user.getAvatarS3(), avatar);
                } else {
                    UniversalImageLoaderUtil.getInstance(EditUserProfileActivity.this).displayImage(com.QuaraRio.dejaloYa.bean.User.getBigAvatar(user.getAvatar()), avatar);
                }
            }


            layoutNormal();

        }
    }

    private class SaveUserProfileTask extends FewAsyncTask<String, Void, String> {

        private String password;

        @Override
        protected void onPreExecute() {
            layoutLoading();
        }

        @Override
        protected String doInBackground(String... arg0) {

            password = PrefsManager.getCryptedPassword(getApplicationContext());
            // The login signature hashes the nick, the stored crypted password and the salt, in
            // that order.
            String toMd5 = Md5Util.encryptMD5(nick.concat(password).concat("YOUR_MD5_SALT"));
            HashMap<String, String> paramsHM = new HashMap<>();
            paramsHM.put("nick", nick);
            paramsHM.put("password", password);
            paramsHM.put("MD5", toMd5);

            try {
                resultLogin = HttpUtils.requestData("users/login", paramsHM, false, EditUserProfileActivity.this);

            } catch (Exception e) {
                e.printStackTrace();

            }

            // The profile is saved only when the login reply is exactly "0"; otherwise the task
            // returns the field's current value without a save request.
            if (resultLogin != null && resultLogin.equals(String.valueOf(0))) {

                //Updating user data
                String pitisDay = String.valueOf(PrefsManager.getCigDays());
                String pitisPacket = String.valueOf(PrefsManager.getCigsByPack());
                String pricePacket = String.valueOf(PrefsManager.getPackPrice());
                int[] lastCig = PrefsManager.getLastSmokedCig();
                Calendar cal = Calendar.getInstance();
                // Calendar.set takes year, month, day, hour and minute, so the stored array is
                // read as day at 0, month at 1, year at 2, hour at 3 and minute at 4. The month
                // slot is passed unchanged and is taken as Calendar's zero-based month.
                cal.set(lastCig[2], lastCig[1], lastCig[0], lastCig[3], lastCig[4]);
                String lastPiti = String.valueOf(cal.getTimeInMillis());
                HashMap<String, String> paramsHashMap = new HashMap<>();
                paramsHashMap.put("nick", nick);
                paramsHashMap.put("password", password);
                paramsHashMap.put("location", location);
                paramsHashMap.put("bio", bio);
                paramsHashMap.put("lastPiti", lastPiti);
                paramsHashMap.put("pitisDay", pitisDay);
                paramsHashMap.put("pitisPacket", pitisPacket);
                paramsHashMap.put("pricePacket", pricePacket);
                String tempMD5 = nick.concat(password).concat(location).concat(bio).concat(lastPiti).concat(pitisDay).concat(pitisPacket).concat(pricePacket);
                try {
                    resultUpdateProfile = HttpUtils.requestData("users/saveProfile", paramsHashMap, false, EditUserProfileActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return resultUpdateProfile;
        }

        @Override
        protected void onPostExecute(String resultUpdateProfile) {
            // The cached profile is dropped whatever the outcome, so the next open fetches it
            // again. On "0" the activity closes; otherwise a no-connection error dialog is shown.
            Cache.userProfileCache.remove(nick.toLowerCase());
            if (resultUpdateProfile != null && resultUpdateProfile.equals(String.valueOf(0))) {
                finish();
            } else {
                ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("extraMessage", getString(R.string.error_no_connection));
                errorDialogFragment.setArguments(bundle);
                errorDialogFragment.show(getSupportFragmentManager(), "dialog");
            }
            layoutNormal();

        }
    }

    private class UploadAvatarTask extends FewAsyncTask<Bitmap, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            layoutLoading();
        }

        @Override
        protected Boolean doInBackground(Bitmap... params) {
            try {
                String cryptedPassword = PrefsManager.getCryptedPassword(getApplicationContext());
                // Signed with encryptMD5WithSafeWord over the nick plus the crypted password. Any
                // exception from hashing or upload turns into a false result.
                String md5 = Md5Util.encryptMD5WithSafeWord(nick.concat(cryptedPassword));
                if (params != null) {
                    HttpUtils.uploadAvatar(nick, cryptedPassword, md5, params[0]);
                } else {
                    HttpUtils.uploadAvatar(nick, cryptedPassword, md5, null);
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean response) {
            try {
                if (response) {
                    // After a successful upload or removal, the cached profile is dropped and
                    // messages are flagged for reload.
                    Cache.userProfileCache.remove(nick.toLowerCase());
                    MessagesActivity.reload = true;
                    avatar.setImageBitmap(null);
                    // When running as the SuccessfullyLoggedActivity subclass, a plain
                    // EditUserProfileActivity is started and this one finishes; otherwise the
                    // profile is fetched again to show the new avatar.
                    if (EditUserProfileActivity.this instanceof SuccessfullyLoggedActivity) {
                        startActivity(new Intent(EditUserProfileActivity.this, EditUserProfileActivity.class));
                        finish();
                    } else if (EditUserProfileActivity.this instanceof EditUserProfileActivity) {
                        new RetrieveUserProfileTask().execute();
                    }

                    try {
                        // Deletes the local camera file once it is uploaded. For gallery picks or
                        // removal, the URI names a file that was never written, and any failure is
                        // only logged.
                        File foto = new File(quitNowAvatarUri.getPath());
                        foto.delete();

                    } catch (Exception e) {
                        Log.e("DeleteFoto", "" + e.getMessage());
                    }

                } else {
                    ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("extraMessage", getString(R.string.error_no_connection));
                    errorDialogFragment.setArguments(bundle);
                    errorDialogFragment.show(getSupportFragmentManager(), "dialog");
                }
            } finally {
                // Runs on success and on failure: the layout comes back, and MessagesActivity
                // drops its stored messages so they load again.
                layoutNormal();
                MessagesActivity.messages = null;
                MessagesActivity.reload = true;
            }
        }
    }


    @Override
    public void executeSync(Object param) {
        MessagesActivity.reload = true;
        Cache.userProfileCache.remove(nick.toLowerCase());
        if (param instanceof String) {
            String newFile = User.getAbsoluteAvatarUrl(((String) param).replaceAll("\"", ""));

            UniversalImageLoaderUtil.getInstance(EditUserProfileActivity.this).displayImage("http://avatars.example/xtra/ic_contact_picture_270.png", avatar);
            UniversalImageLoaderUtil.getInstance(EditUserProfileActivity.this).displayImage(User.getBigAvatar(newFile), avatar);
        }
        layoutNormal();
    }


    @Override
    public void executeAsyncOk(Object param) {
        // Success and error both go through executeSync, which tells them apart by the parameter
        // type.
        executeSync(param);
    }

    @Override
    public void executeAsyncError(Exception param) {
        executeSync(param);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

}
