package com.belratro.wado.ui.discover;

import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SpecialEventDetailFragment$10 extends WebViewClient {
    final SpecialEventDetailFragment fragment;
    
    SpecialEventDetailFragment$10(SpecialEventDetailFragment specialeventdetailfragment) {
        this.fragment = specialeventdetailfragment;
    }

    @Override
    public void onPageFinished(WebView webview, String s) {
        super.onPageFinished(webview, s);
        (new Handler()).postDelayed(new SpecialEventDetailFragment$10$1(this), 300L);
    }
}
