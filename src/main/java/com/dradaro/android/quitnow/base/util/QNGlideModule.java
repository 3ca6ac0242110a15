package com.dradaro.android.quitnow.base.util;

import android.content.Context;

import com.QuaraRio.dejaloYa.ApiClient;
import com.bumptech.glide.integration.okhttp.OkHttpUrlLoader;
import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class QNGlideModule implements d.b.a.w.a {

    @Override
    public void a(final Context context, final d.b.a.j_2 builder) {
        configureDiskCache(context, builder);
        configureDecodeFormat(builder);
    }

    private void configureDecodeFormat(final d.b.a.j_2 builder) {
        // ARGB_8888 uses 4 bytes per pixel.
        builder.b(d.b.a.u.a.PREFER_ARGB_8888);
    }

    private void configureDiskCache(final Context context, final d.b.a.j_2 builder) {
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache.
        int size = 50 * 1024 * 1024;
        d.b.a.u.i.d0.l_2 diskCache = new d.b.a.u.i.d0.l_2(context, size);
        builder.c(diskCache);
    }

    @Override
    public void b(final Context context, final d.b.a.i_2 glide) {
        // Image requests go through ApiClient's OkHttpClient with 15-second connect and read
        // timeouts.
        OkHttpClient client = ApiClient.getOkHttpClient();
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(15, TimeUnit.SECONDS);
        glide.t(d.b.a.u.j.e_2.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
