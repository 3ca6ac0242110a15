/*
 * Entry screen for account deletion with two buttons. One opens a chooser to email support with a
 * prefilled signature. The other moves on to ConfirmDeleteAccountActivity, where deletion takes
 * place.
 */
package com.dradaro.android.quitnow.usecase.preferences;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.ViewIds;
import com.QuaraRio.dejaloYa.activities.BaseActivity;

import com.squareup.phrase.Phrase;

import java.util.HashMap;

public final class DeleteAccountActivity extends BaseActivity {
    private HashMap viewCache;

    /**
     * Lazy id-to-view cache. A null lookup is stored, yet it is retried on the next call.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_delete_account);
        this.setNavBarColor(R.color.delete_account_navbar);
        TextView feedbackButton = (TextView) this.findCachedViewById(ViewIds.but_give_feedback);
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Four blank lines come first so the user types above the signature.
                StringBuilder body = (new StringBuilder()).append("\n\n\n\n");
                // The put keys must match the placeholders in help_email_signature, as Phrase
                // rejects unknown keys and fails to format with unfilled ones.
                Phrase signature = Phrase.from(DeleteAccountActivity.this, R.string.help_email_signature);
                signature.put("appversion", "5.150.2");
                signature.put("phonemodel", Build.MANUFACTURER + " " + Build.MODEL);
                signature.put("androidversion", Build.VERSION.RELEASE);
                String text = body.append(signature.format()).toString();
                Intent intent = new Intent("android.intent.action.SEND");
                // The send intent carries the recipient, a subject from app_name and the body.
                // Wrapping it in createChooser lets the user pick a mail app each time.
                intent.setType("plain/text");
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
                intent.putExtra("android.intent.extra.SUBJECT", DeleteAccountActivity.this.getString(R.string.app_name));
                intent.putExtra("android.intent.extra.TEXT", text);
                DeleteAccountActivity.this.startActivity(Intent.createChooser(intent, DeleteAccountActivity.this.getString(R.string.preferences_send_email)));
            }
        });
        TextView deleteButton = (TextView) this.findCachedViewById(ViewIds.but_delete_account);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                DeleteAccountActivity.this.startActivity(new Intent(DeleteAccountActivity.this, ConfirmDeleteAccountActivity.class));
            }
        });
    }
}
