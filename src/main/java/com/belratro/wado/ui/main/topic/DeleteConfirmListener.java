/*
 * Dialog button handler that calls the fragment's deleteTopic on any click, whatever button index
 * is passed.
 */
package com.belratro.wado.ui.main.topic;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final TopicDetailFragment fragment;

    DeleteConfirmListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        this.fragment.deleteTopic();
    }
}
