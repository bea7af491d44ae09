/*
 * Dialog button handler whose onClick does nothing, so choosing it leaves the topic and fragment
 * state untouched.
 */
package com.belratro.wado.ui.main.topic;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final TopicDetailFragment fragment;

    DeleteCancelListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
