/*
 * Lets the user edit location and bio in a dialog with no title, prefilled from the cached profile
 * of the stored nick. After the ripple delay, and only while the fragment is still added, save
 * starts SaveProfileIntentService with both fields trimmed and dismisses. launch does nothing when
 * given a null manager.
 */
package com.dradaro.android.quitnow.usecase.community.dialogfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.User;
import com.dradaro.android.quitnow.base.customview.RippleDelayedRunner;
import com.dradaro.android.quitnow.base.util.QuitNowProfilesCache;
import com.dradaro.android.quitnow.usecase.community.task.SaveProfileIntentService;

public class EditProfileDialogFragment extends DialogFragment {
    public static void launch( FragmentManager fm){
        if (fm != null){
            EditProfileDialogFragment df = new EditProfileDialogFragment();
            df.show(fm, "EDIT_PROFILE_DIALOG_FRAGMENT");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested before inflating, since window features must be set before the dialog's
        // content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_fragment_edit_profile, container);
        final EditText location = (EditText) v.findViewById(R.id.et_location);
        final EditText bio = (EditText) v.findViewById(R.id.et_bio);
        String nick = PrefsManager.getNick();
        User cachedUser = QuitNowProfilesCache.get(nick);
        // With no cached profile for the nick, both fields keep whatever the layout defines.
        if (cachedUser != null){
            location.setText(cachedUser.getLocation());
            bio.setText(cachedUser.getBio());
        }

        v.findViewById(R.id.bt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RippleDelayedRunner.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable fires after the ripple delay; the isAdded check keeps
                        // getActivity and dismiss from running on a detached fragment.
                        if (isAdded()){
                            // Only surrounding whitespace is removed, so " abc " is sent as "abc",
                            // and an empty field is sent as an empty string.
                            SaveProfileIntentService.launchService(getActivity(), location.getText().toString().trim(), bio.getText().toString().trim());
                            dismiss();
                        }
                    }
                });
            }
        });
        return v;
    }
}
