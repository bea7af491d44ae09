/*
 * Restores the capture screen when the album folder popup closes. The folder icon shows as
 * openable again and cancel reappears. The forward button returns only for a complete composition:
 * publish when fragment.hasBiuBean() is true, else next. The folder list's images are then
 * released.
 */
package com.belratro.wado.ui.publish;

import android.view.View;
import android.widget.PopupWindow;

import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.wadoufdg.rthtjhc.R;

class FolderPopupDismissListener
        implements PopupWindow.OnDismissListener {
    final PhotoEditFragment fragment;
    final CustomRecyclerView view;

    FolderPopupDismissListener(PhotoEditFragment fragment, CustomRecyclerView customRecyclerView) {
        this.fragment = fragment;
        view = customRecyclerView;
    }

    @Override
    public void onDismiss() {
        // Any NullPointerException here is printed and swallowed, and the steps after it are
        // skipped.
        try {
            fragment.mAlbumFolderIcon.setImageResource(R.drawable.camera_album_folder_open);
            fragment.mCancel.setVisibility(View.VISIBLE);
            if (fragment.mCameraOverlayView.isComplete()) {
                if (fragment.hasBiuBean()) {
                    fragment.mPublishPK.setVisibility(View.VISIBLE);
                } else {
                    fragment.mNext.setVisibility(View.VISIBLE);
                }
            }
            fragment.folderAdapter.releaseImages(view);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
