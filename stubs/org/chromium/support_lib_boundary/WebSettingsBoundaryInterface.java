// Stand-in for the WebView support library boundary (androidx.webkit), merged into unnamed/TaggedHolder in the decompiled app.
package org.chromium.support_lib_boundary;

public interface WebSettingsBoundaryInterface {
    void setPaymentRequestEnabled(boolean enabled);
}
