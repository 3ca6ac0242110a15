/*
 * Shows a list dialog of actions on one community user, whose nick comes from the arguments set by
 * launch. The items depend on the viewer. If the nick is the viewer's own nick, one item posts a
 * tab move and a dismiss event. If the viewer is in admin mode, one item opens
 * AdminMessagesActivity for that nick. Otherwise the viewer can block or block-and-report; both
 * add the nick to the ignore list and post NewIgnoredUserEvent. A report is sent at most once per
 * nick while the class stays loaded, tracked through a static cache.
 */
package com.dradaro.android.quitnow.usecase.community.dialogfragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.widget.Toast;

import com.QuaraRio.dejaloYa.PrefsManager;
import com.QuaraRio.dejaloYa.R;
import com.dradaro.android.quitnow.base.components.BaseDialogFragment;
import com.dradaro.android.quitnow.usecase.admin.AdminMessagesActivity;
import com.dradaro.android.quitnow.usecase.community.event.DismissDialogEvent;
import com.dradaro.android.quitnow.usecase.community.event.MoveTabEvent;
import com.dradaro.android.quitnow.usecase.community.event.NewIgnoredUserEvent;
import com.dradaro.android.quitnow.usecase.community.task.ReportUserJob;
import com.dradaro.android.quitnow.usecase.community.util.AdminUtils;
import com.dradaro.quitnowcache.QNCache;
import com.dradaro.quitnowcache.QNCacheBuilder;

import de.greenrobot.event.EventBus;

public class UserProfileActionsDialogFragment extends BaseDialogFragment {

    public static final String KEY_NICK = "nick";

    /**
     * With a null manager nothing is shown; otherwise the nick is stored under KEY_NICK, which is
     * where onCreateDialog reads it back.
     */
    public static void launch(FragmentManager manager, String nick) {
        if (manager != null) {
            UserProfileActionsDialogFragment df = new UserProfileActionsDialogFragment();
            Bundle args = new Bundle();
            args.putString(KEY_NICK, nick);
            df.setArguments(args);
            df.show(manager, "USER_ACTIONS_DIALOG_FRAGMENT");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final String nick = getArguments().getString(KEY_NICK, null);
        // Exactly one of three item sets is built: the viewer's own profile first, then admin
        // mode, then the block and report choices for everyone else.
        if (nick.equals(PrefsManager.getNick())) {
            CharSequence[] items = {getString(R.string.preferences_edit_profile)};
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (nick != null) {
                        // Asks subscribers to switch to screen index 2, then closes open dialogs;
                        // UserProfileDialogFragment dismisses itself on DismissDialogEvent.
                        EventBus.getDefault().post(new MoveTabEvent(2));
                        EventBus.getDefault().post(new DismissDialogEvent());
                    }
                }
            });
        } else if (AdminUtils.isAdminMode(PrefsManager.getNick())) {
            CharSequence[] items = {"I am the one who knocks..."};
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(getActivity(), AdminMessagesActivity.class);
                    intent.putExtra("intent_extra_nick", nick);
                    startActivity(intent);
                    dismiss();
                }
            });
        } else {
            CharSequence[] items = {getString(R.string.global_block), getString(R.string.community_user_dialog_action_ignoreandreport)};
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (nick != null) {
                        // Both items ignore the user first; the clicked index only decides the
                        // tracking flag and whether a report follows (0 is block, 1 is block and
                        // report).
                        PrefsManager.addIgnoreUser(nick);
                        if (i == 0) {
                            tracker.trackBlockUser(false);
                        } else if (i == 1) {
                            tracker.trackBlockUser(true);
                            Toast.makeText(getActivity(), getString(R.string.community_user_dialog_action_report_done), Toast.LENGTH_LONG).show();

                            // Report it
                            if (!isUserPreviouslyReported(nick) && PrefsManager.isLoggedIn()) { //Not reported yet & Logged
                                addReportedUser(nick);
                                ReportUserJob.requestReport(nick);
                            }
                        }
                        // Posted for either item once the nick is in the ignore list, so
                        // subscribers learn of it.
                        EventBus.getDefault().post(new NewIgnoredUserEvent(nick));
                    }
                }
            });
        }

        return builder.create();
    }

    /**
     * Static, so every instance of this dialog shares one record of reported nicks; keys ignore
     * case.
     */
    private final static QNCache cache = new QNCacheBuilder()
            .setCaseSensitiveKeys(false)
            .createQNCache();

    /**
     * When the user reports another user, we store that user as REPORTED
     *
     * @param nick the user to save in cache
     */
    private void addReportedUser(String nick) {
        cache.set(nick, true);
    }

    /**
     * Any stored value counts as reported; addReportedUser always stores true.
     */
    private boolean isUserPreviouslyReported(String nick) {
        return cache.get(nick) != null;
    }
}
