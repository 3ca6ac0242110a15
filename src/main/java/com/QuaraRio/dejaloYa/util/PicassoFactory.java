package com.QuaraRio.dejaloYa.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.bean.User;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

/**
 * The app's Picasso. An avatar may be given as a full URL or as the server's file name of it; a
 * file name is turned into the server's picture URL. The empty-avatar picture that the code names
 * on its placeholder hosts is the app's own drawable, so those hosts are never called.
 */
public class PicassoFactory {

    private static final String EMPTY_AVATAR = "/xtra/emptyavatar.png";

    private static Picasso picasso;

    public static synchronized Picasso with(Context context) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext())
                    .requestTransformer(new Picasso.RequestTransformer() {
                        @Override
                        public Request transformRequest(Request request) {
                            Uri uri = request.uri;
                            if (uri == null) {
                                return request;
                            }
                            if (uri.toString().endsWith(EMPTY_AVATAR)) {
                                return request.buildUpon().setResourceId(R.drawable.emptyavatar).build();
                            }
                            if (uri.getScheme() == null) {
                                return request.buildUpon().setUri(Uri.parse(User.getAbsoluteAvatarUrl(uri.toString()))).build();
                            }
                            return request;
                        }
                    })
                    .build();
        }
        return picasso;
    }

    public static void load(Context context, String url, ImageView imageView) {
        if (url != null && url.endsWith(EMPTY_AVATAR)) {
            load(context, R.drawable.emptyavatar, imageView);
        } else {
            with(context).load(url).into(imageView);
        }
    }

    /** A picture of the app's own is shown as it is (it may be drawn rather than a bitmap). */
    public static void load(Context context, int resourceId, ImageView imageView) {
        with(context).cancelRequest(imageView);
        imageView.setImageResource(resourceId);
    }

    public static void loadAvatar(Context context, String avatar, ImageView imageView) {
        with(context).load(avatar).placeholder(R.drawable.emptyavatar).error(R.drawable.emptyavatar).into(imageView);
    }

    public static void loadAvatarWithoutPlaceholder(Context context, String avatar, ImageView imageView) {
        with(context).load(avatar).noPlaceholder().into(imageView);
    }

    public static void fetch(Context context, String avatar) {
        with(context).load(avatar).fetch();
    }
}
