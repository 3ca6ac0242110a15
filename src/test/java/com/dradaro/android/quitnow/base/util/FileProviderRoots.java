package com.dradaro.android.quitnow.base.util;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps the folders of the first app it served in a static cache, while each
 * Robolectric test has an app folder of its own: tests that share files forget them first.
 */
public final class FileProviderRoots {

    public static void forget() throws Exception {
        forget(androidx.core.content.FileProvider.class);
        forget(android.support.v4.content.FileProvider.class);
    }

    private static void forget(Class<?> provider) throws Exception {
        Field roots = provider.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
