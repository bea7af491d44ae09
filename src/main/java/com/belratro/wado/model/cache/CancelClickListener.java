package com.belratro.wado.model.cache;

import android.content.DialogInterface;

/**
 * The cancel button of the clear-cache dialog: stops the task and keeps its done toast from
 * showing.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    private final DeleteCacheTask task;

    CancelClickListener(DeleteCacheTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.cancelled = true;
        task.cancel(true);
        dialog.dismiss();
    }
}
