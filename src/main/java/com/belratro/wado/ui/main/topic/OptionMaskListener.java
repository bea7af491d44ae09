/*
 * Click handler that closes the fragment's mDialog when its view is tapped, with no other effect.
 */
package com.belratro.wado.ui.main.topic;

import android.view.View;

class OptionMaskListener implements View.OnClickListener {
    final TopicDetailFragment fragment;

    OptionMaskListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.mDialog.dismiss();
    }
}
