/*
 * Shows a grid of gallery items and, on tap, a full-screen pager over a blurred snapshot of the
 * grid. The item list is a JSON string stored by GetGalleryXMLIntentService. onResume draws the
 * last stored copy at once, starts the service to refresh it and listens for its local END
 * broadcast. The receiver redraws only when the new JSON differs from the one already shown. It is
 * registered in onResume and removed in onPause, so updates arrive only while the screen is in the
 * foreground.
 */
package com.QuaraRio.dejaloYa.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.SitesList;
import com.QuaraRio.dejaloYa.adapters.GalleryAdapter;
import com.QuaraRio.dejaloYa.adapters.GalleryV2FragmentAdapter;
import com.QuaraRio.dejaloYa.task.GetGalleryXMLIntentService;
import com.QuaraRio.dejaloYa.util.BlurBuilder;
import com.google.gson.Gson;

public class GalleryActivityV2 extends BaseActivity {

    String lastJSON = null;
    GridView grid = null;
    ViewPager pager = null;
    ImageView blurry = null;
    Bitmap blurredImage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_gallery_two);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The initial stored list; later copies are compared against it in messageReceiver to skip
        // needless redraws.
        lastJSON = GetGalleryXMLIntentService.getLastList(GalleryActivityV2.this);

        grid = (GridView) findViewById(R.id.grid);
        pager = (ViewPager) findViewById(R.id.pager);
        blurry = (ImageView) findViewById(R.id.blurry);



        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                pager.setVisibility(View.VISIBLE);
                // The pager is built from the same list as the grid, so the tapped grid position
                // maps straight to the pager page.
                pager.setCurrentItem(position, false);
                pager.startAnimation(AnimationUtils.loadAnimation(GalleryActivityV2.this, android.R.anim.fade_in));

                blurry.setVisibility(View.VISIBLE);
                blurry.startAnimation(AnimationUtils.loadAnimation(GalleryActivityV2.this, android.R.anim.fade_in));

                // The view drops its bitmap first so it never draws the one recycled next; then a
                // fresh blur of the current grid replaces it, and repeated taps do not keep old
                // bitmaps alive.
                blurry.setImageBitmap(null);
                if (blurredImage != null) {
                    blurredImage.recycle();
                }
                blurredImage = BlurBuilder.blur(grid);
                blurry.setImageBitmap(blurredImage);

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back closes an open pager first and leaves the activity only when the grid alone is
        // showing.
        if (pager.getVisibility() == View.VISIBLE) {
            hidePager();
        } else {
            super.onBackPressed();
        }
    }

    public void hidePager() {
        if (pager.getVisibility() == View.VISIBLE) {
            pager.setVisibility(View.INVISIBLE);
            pager.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));

            blurry.setVisibility(View.INVISIBLE);
            blurry.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        }
    }

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String justLoadedJSON = GetGalleryXMLIntentService.getLastList(GalleryActivityV2.this);

            if (lastJSON != null && lastJSON.equals(justLoadedJSON)) {
                //ignoramos, ya está todo chupi
            } else {
                //el JSON es distinto al que ya habíamos mostrado, así que refrescamos
                lastJSON = justLoadedJSON;
                fillScreen();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,
                new IntentFilter("GetGalleryXMLIntentService.END"));

        startService(new Intent(GalleryActivityV2.this, GetGalleryXMLIntentService.class));

        fillScreen();
    }
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onPause();
    }

    private void fillScreen() {
        // A null JSON string or a null parse result leaves the screen as it is.
        if (lastJSON != null) {
            Gson gson = new Gson();
            SitesList dataFromWeb = gson.fromJson(lastJSON, SitesList.class);
            if (dataFromWeb != null) {
                grid.setAdapter(new GalleryAdapter(GalleryActivityV2.this, dataFromWeb.getName()));

                // The pager adapter is set to null first, so the old fragment adapter is detached
                // before the one built from the new list is attached.
                pager.setAdapter(null);
                pager.setAdapter(new GalleryV2FragmentAdapter(getSupportFragmentManager(), dataFromWeb.getName()));
            }
        }
    }

}
