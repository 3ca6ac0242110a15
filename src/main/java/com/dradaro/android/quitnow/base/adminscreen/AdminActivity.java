/*
 * Shows an admin tools screen from the act_admin_tools layout and wires two buttons: one shows the
 * new-year notification at once, and the other sets the isPro flag inherited from BaseActivityV2
 * to false.
 */
package com.dradaro.android.quitnow.base.adminscreen;

import android.os.Bundle;
import android.view.View;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.BaseActivityV2;
import com.QuaraRio.dejaloYa.util.NotificationUtils;

public class AdminActivity extends BaseActivityV2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_admin_tools);


        findViewById(R.id.bt_admin_launch_new_year_notification)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NotificationUtils.showHappyNewYearNotification(AdminActivity.this);
                    }
                });

        findViewById(R.id.bt_admin_stop_being_pro)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the inherited field is assigned here; this listener writes nothing
                        // to preferences or any other store.
                        isPro = false;
                    }
                });
    }


}
