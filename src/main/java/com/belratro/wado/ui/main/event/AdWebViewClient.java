package com.belratro.wado.ui.main.event;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the ad page's links inside the web view and tells the fragment whether a page is
 * loading (loadState 1) or loaded (2), which its refresh button acts on, and which page it is.
 */
class AdWebViewClient extends WebViewClient {
    private final WebAdvertisementFragment fragment;

    AdWebViewClient(WebAdvertisementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.loadState = 1;
        fragment.pageUrl = url;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.loadState = 2;
    }
}
