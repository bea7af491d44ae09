package com.belratro.wado.ui.photo;

/**
 * Deferred picture lookup. imageUrl is "" when no path was passed in.
 */
class PhotoClipFragment$1 implements Runnable {
    final PhotoClipFragment host;

    PhotoClipFragment$1(PhotoClipFragment fragment) {
        host = fragment;
    }

    @Override
    public void run() {
        host.presenter.findPicture(host.imageUrl);
    }
}
