package com.belratro.wado.ui.discover;

import android.view.View;

/**
 * Shows the expand/collapse option once the description has loaded, unless it is shorter than the collapsed height.
 */
class SpecialEventDetailFragment$10$1 implements Runnable {

    final SpecialEventDetailFragment$10 webViewClient;

    @Override
    public void run() {
        // The delayed run can land after the fragment is detached or its views are released, so it
        // skips in that case.
        if (webViewClient.fragment.isAdded() && webViewClient.fragment.mDescriptionMore != null) {
            // Content of at least 40dp enables the toggle (the content height is in CSS pixels,
            // one a dp). Shorter content leaves descriptionReady false, so taps do nothing.
            if (webViewClient.fragment.mEventDescription == null || webViewClient.fragment.mEventDescription.getContentHeight() >= 40) {
                webViewClient.fragment.descriptionReady = true;
                webViewClient.fragment.mDescriptionMore.setVisibility(View.VISIBLE);
            } else {
                webViewClient.fragment.mDescriptionMore.setVisibility(View.INVISIBLE);
            }
        }
    }

    SpecialEventDetailFragment$10$1(SpecialEventDetailFragment$10 client) {
        webViewClient = client;
    }
}
