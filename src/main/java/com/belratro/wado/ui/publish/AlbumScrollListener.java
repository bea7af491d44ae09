package com.belratro.wado.ui.publish;

import android.support.v7.widget.RecyclerView;

/**
 * Keeps PhotoEditFragment.albumListOffset at how far the album grid is scrolled, which decides
 * whether a drag moves the camera header or scrolls the grid.
 */
class AlbumScrollListener extends RecyclerView.OnScrollListener {

    final PhotoEditFragment fragment;

    AlbumScrollListener(PhotoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.albumListOffset = recyclerView.computeVerticalScrollOffset();
    }
}
