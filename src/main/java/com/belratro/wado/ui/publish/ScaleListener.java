/*
 * Feeds pinch gestures into the state StickerManager shares: each scale step multiplies the
 * selected sticker's size by the detector's factor and asks the manager to redraw, and the end of
 * the gesture resets the sticker's mode and the manager's touchHandled flag.
 */
package com.belratro.wado.ui.publish;

import android.view.ScaleGestureDetector;

import com.belratro.wado.ui.photo.sticker.StickerItem;

/**
 * Two-finger scaling of the selected sticker; when the fingers lift, the sticker leaves the pinch
 * mode.
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final StickerManager manager;

    ScaleListener(StickerManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        StickerItem selected = manager.selectedItem;
        if (selected != null) {
            selected.scaleBy(detector.getScaleFactor());
            manager.notifyChanged();
        }
        // Returning true makes the detector take the next factor from this step rather than from
        // the gesture's start.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        StickerItem selected = manager.selectedItem;
        if (selected != null) {
            selected.setMode(StickerItem.MODE_NONE);
        }
        // Reset even with no selection, so the flag never outlives the gesture.
        manager.touchHandled = false;
    }
}
