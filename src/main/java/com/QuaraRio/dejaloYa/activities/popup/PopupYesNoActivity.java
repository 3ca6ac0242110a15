/*
 * Shows a yes/no dialog with no title bar and reports the choice to the caller through the
 * activity result: yes sets RESULT_OK, no sets RESULT_CANCELED, and either one closes the dialog.
 */
package com.QuaraRio.dejaloYa.activities.popup;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.QuaraRio.dejaloYa.R;

public class PopupYesNoActivity extends BasePopupActivity{

    private View butYes, butNo;
    private TextView tvMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_yes_no);

        butYes = findViewById(R.id.popup_yes);
        butNo = findViewById(R.id.popup_no);

        tvMessage = (TextView)findViewById(R.id.tvMessage);

        Bundle extras = getIntent().getExtras();
        // With no extras, or no "message" value, the layout's own text stays in place.
        if(extras!=null && extras.getString("message") !=null)
            tvMessage.setText(extras.getString("message"));

        butYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupYesNoActivity.this.setResult(RESULT_OK);
                PopupYesNoActivity.this.finish();
            }

        });

        butNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupYesNoActivity.this.setResult(RESULT_CANCELED);
                PopupYesNoActivity.this.finish();
            }

        });
    }

}
