/*
 * Full-screen image viewer: Launcher puts a picture URL in the "extraPictureUrl" extra, and
 * onCreate has Glide load it into the image view, scaled to fit, cached on disk, with the
 * empty-avatar drawable on error. Tapping the root layout closes the screen.
 */
package com.QuaraRio.dejaloYa.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.ViewIds;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;

public final class GenericPhotoActivity extends Activity {
    /**
     * Maps view ids to views and is created on the first lookup. A missing id stores null, so each
     * later lookup of it calls findViewById again.
     */
    private HashMap _$_findViewCache;

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.generic_foto);
        String pictureUrl = this.getIntent().getStringExtra("extraPictureUrl");
        DrawableTypeRequest<String> request = Glide.with(this).load(pictureUrl);
        // These options are set on the request before into() starts the load.
        request.error(R.drawable.emptyavatar);
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        request.fitCenter();
        request.into((AppCompatImageView)this._$_findCachedViewById(ViewIds.iv_picture));
        RelativeLayout root = (RelativeLayout)this._$_findCachedViewById(ViewIds.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GenericPhotoActivity.this.finish();
            }
        });
    }

    /**
     * One shared instance; the private constructor stops others being made, so callers use
     * GenericPhotoActivity.launcher.launch(activity, url).
     */
    public static final GenericPhotoActivity.Launcher launcher = new GenericPhotoActivity.Launcher();

    public static final class Launcher {
        public final void launch(Activity activity, String pictureUrl) {
            Intent intent = new Intent(activity, GenericPhotoActivity.class);
            intent.putExtra("extraPictureUrl", pictureUrl);
            activity.startActivity(intent);
        }

        private Launcher() {
        }
    }
}
