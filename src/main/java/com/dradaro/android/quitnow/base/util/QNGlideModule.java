/*
 * Configures Glide image loading. It sets a 50 MiB disk cache in the app's internal cache
 * directory and prefers 32-bit ARGB decoding. It also routes every GlideUrl download through the
 * OkHttp client from ApiClient, with 15-second timeouts.
 */
package com.dradaro.android.quitnow.base.util;

import android.content.Context;

import com.QuaraRio.dejaloYa.ApiClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class QNGlideModule implements GlideModule {

    @Override
    public void applyOptions(final Context context, final GlideBuilder builder) {
        configureDiskCache(context, builder);
        configureDecodeFormat(builder);
    }

    private void configureDecodeFormat(final GlideBuilder builder) {
        // ARGB_8888 uses 4 bytes per pixel, keeping alpha and full colour depth at the cost of
        // memory.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    private void configureDiskCache(final Context context, final GlideBuilder builder) {
        // 50 × 1024 × 1024 = 52,428,800 bytes.
        int size = 50 * 1024 * 1024;
        InternalCacheDiskCacheFactory diskCache = new InternalCacheDiskCacheFactory(context, size);
        builder.setDiskCache(diskCache);
    }

    @Override
    public void registerComponents(final Context context, final Glide glide) {
        OkHttpClient client = ApiClient.getOkHttpClient();
        // The timeouts are set on the client that ApiClient returns before it is handed to Glide.
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(15, TimeUnit.SECONDS);
        // Replaces Glide's default network loader for GlideUrl, so images are fetched as
        // InputStreams through that client.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
