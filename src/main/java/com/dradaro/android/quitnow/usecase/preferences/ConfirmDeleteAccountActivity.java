/*
 * Two-step account deletion screen driven by the event bus. The first tap on the delete button
 * starts RequestPasswordTasks. Its PasswordRequirementEvent either reveals the password field and
 * sets passwordRequired or, when no password is needed, reports the account deleted and returns to
 * MainActivityV2. Once passwordRequired is set, each tap checks the typed password locally and, on
 * a match, starts DeleteAccountTasks, whose AccountDeletionEvent finishes the flow. Registration
 * in onCreate and unregistration in onDestroy bound when the two handlers can run.
 */
package com.dradaro.android.quitnow.usecase.preferences;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.QuaraRio.dejaloYa.Md5Hasher;
import com.QuaraRio.dejaloYa.Preferences;
import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.ViewIds;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.QuaraRio.dejaloYa.util.LoadingIndicator;
import com.dradaro.android.quitnow.base.customview.CustomFontEditText;
import com.dradaro.android.quitnow.usecase.community.events.AccountDeletionEvent;
import com.dradaro.android.quitnow.usecase.community.events.PasswordRequirementEvent;
import com.dradaro.android.quitnow.usecase.community.task.DeleteAccountTasks;
import com.dradaro.android.quitnow.usecase.community.task.RequestPasswordTasks;
import com.dradaro.android.quitnow.usecase.main.MainActivityV2;

import de.greenrobot.event.EventBus;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.anko.ToastsKt;

import java.util.HashMap;

public final class ConfirmDeleteAccountActivity extends BaseActivity {

    /**
     * False until the server reports that a password is needed. It is never reset, so every later
     * tap validates the password.
     */
    private boolean passwordRequired;

    private HashMap viewCache;

    /**
     * Creates the map on first use and caches each view by id. A null result is stored but looked
     * up again next time, because get returns null for it.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final boolean isPasswordRequired() {
        return this.passwordRequired;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_confirm_delete_account);
        this.setNavBarColor(R.color.delete_account_navbar);
        // Must register before any task can post its result. onDestroy undoes this so a destroyed
        // screen receives no events.
        EventBus.getDefault().register(this);
        TextView deleteButton = (TextView) this.findCachedViewById(ViewIds.but_delete_account);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (!ConfirmDeleteAccountActivity.this.isPasswordRequired()) {
                    RequestPasswordTasks.Companion.execute();
                } else {
                    AppCompatEditText passwordField = (CustomFontEditText) ConfirmDeleteAccountActivity.this.findCachedViewById(ViewIds.et_password);
                    int messageResId;
                    // Whitespace-only input counts as blank and yields the type-password prompt
                    // instead of a hash check.
                    if (StringsKt.isBlank(String.valueOf(passwordField.getText()))) {
                        messageResId = R.string.type_password_to_confirm;
                    } else {
                        passwordField = (CustomFontEditText) ConfirmDeleteAccountActivity.this.findCachedViewById(ViewIds.et_password);
                        // The typed password is checked against the locally stored hash
                        if (Intrinsics.areEqual(Md5Hasher.hash(String.valueOf(passwordField.getText())), Preferences.getPasswordHash())) {
                            ConfirmDeleteAccountActivity activity = ConfirmDeleteAccountActivity.this;
                            // The spinner stays up until onEventMainThread(AccountDeletionEvent)
                            // hides it.
                            LoadingIndicator.show(activity, (ProgressBar) activity.findCachedViewById(ViewIds.loading));
                            DeleteAccountTasks.Companion.execute();
                            return;
                        }

                        messageResId = R.string.error_password_incorrect;
                    }

                    ToastsKt.toast(ConfirmDeleteAccountActivity.this, messageResId);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread so it can touch views. It hides the spinner first whatever the
     * outcome, then shows a generic error on failure.
     */
    public final void onEventMainThread(PasswordRequirementEvent event) {
        LoadingIndicator.hide((ProgressBar) this.findCachedViewById(ViewIds.loading));
        if (event.isSuccess()) {
            boolean passwordRequired = event.passwordRequired;
            if (passwordRequired) {
                // Ask for the password before the account can be deleted
                this.passwordRequired = passwordRequired;
                TextView typePasswordLabel = (TextView) this.findCachedViewById(ViewIds.tv_type_password);
                typePasswordLabel.setVisibility(View.VISIBLE);
                EditText passwordField = (CustomFontEditText) this.findCachedViewById(ViewIds.et_password);
                passwordField.setVisibility(View.VISIBLE);
            } else {
                ToastsKt.toast(this, R.string.account_deleted);
                Intent intent = new Intent(this, MainActivityV2.class);
                // CLEAR_TOP finishes the activities above an existing MainActivityV2 in the task,
                // so the delete screens leave the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
            }
        } else {
            ToastsKt.toast(this, R.string.error_unknown);
        }
    }

    /**
     * Final step after DeleteAccountTasks. It uses the same spinner hiding and navigation as the
     * no-password branch above, or shows a generic error toast on failure.
     */
    public final void onEventMainThread(AccountDeletionEvent event) {
        LoadingIndicator.hide((ProgressBar) this.findCachedViewById(ViewIds.loading));
        if (event.isSuccess()) {
            ToastsKt.toast(this, R.string.account_deleted);
            Intent intent = new Intent(this, MainActivityV2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
        } else {
            ToastsKt.toast(this, R.string.error_unknown);
        }
    }
}
