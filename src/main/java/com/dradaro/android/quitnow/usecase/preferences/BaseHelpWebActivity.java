package com.dradaro.android.quitnow.usecase.preferences;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.QuaraRio.dejaloYa.R;
import com.QuaraRio.dejaloYa.activities.BaseActivity;
import com.QuaraRio.dejaloYa.util.LoadingIndicator;

/**
 * A help page shown in a web view below the section toolbar. Subclasses name the page and the
 * title; the spinner shows until the page has loaded.
 */
public abstract class BaseHelpWebActivity extends BaseActivity {

    public abstract String getUrl();

    /**
     * The base of a help page's URL: the system property quitnow.server.url when set (pages
     * served on this machine), else the given one.
     */
    protected static String serverUrlOr(String baseUrl) {
        String serverUrl = System.getProperty("quitnow.server.url");
        return serverUrl == null || serverUrl.isEmpty() ? baseUrl : serverUrl;
    }

    public abstract View findCachedViewById(int id);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_help_web);
        final ProgressBar loading = (ProgressBar) findCachedViewById(R.id.loading);
        LoadingIndicator.show(this, loading);
        WebView webView = (WebView) findCachedViewById(R.id.wv_help);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LoadingIndicator.hide(loading);
            }
        });
        webView.loadUrl(getUrl());
    }
}
