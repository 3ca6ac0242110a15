// Stand-in for the ads SDK's media view, merged into unnamed/TaggedHolder in the decompiled app.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
