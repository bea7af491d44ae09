package com.belratro.wado.common.helper;

import android.content.DialogInterface;

/**
 * Cancels TagSelector's dialog for a custom tag: nothing is added.
 */
class TagCancelListener implements DialogInterface.OnClickListener {

    TagCancelListener(TagSelector selector) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
