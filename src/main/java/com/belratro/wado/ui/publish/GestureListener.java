/*
 * Feeds a StickerManager from a GestureDetector: onDown picks the target sticker and its mode,
 * onScroll applies a move or a scale-and-turn from the last touch point, and onSingleTapUp runs
 * the icon actions. All three share the manager's selectedItem, touchHandled and lastX/lastY, and
 * each one ends with notifyChanged.
 */
package com.belratro.wado.ui.publish;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belratro.wado.ui.photo.sticker.StickerItem;

/**
 * One-finger sticker gestures: a touch selects the sticker under it (or clears the selection);
 * the delete and mirror icons act on a tap; dragging the sticker moves it, dragging its scale icon
 * scales and turns it around its centre.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final StickerManager manager;

    GestureListener(StickerManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Reset on each touch; it stays false when nothing is hit, and onDown returns it.
        manager.touchHandled = false;
        StickerItem selected = manager.selectedItem;
        int hit = selected == null ? StickerItem.HIT_NONE : selected.hitTest(e.getX(), e.getY());
        // An icon of the selected sticker takes precedence over any sticker beneath it; otherwise
        // the sticker at the point becomes the selection, or none.
        if (hit == StickerItem.HIT_NONE || hit == StickerItem.HIT_BODY) {
            StickerItem item = findItemAt(e.getX(), e.getY());
            manager.setSelectedItem(item);
            selected = item;
            hit = item == null ? StickerItem.HIT_NONE : StickerItem.HIT_BODY;
        }
        if (selected != null) {
            // The scale icon gives MODE_ROTATE and the body gives MODE_MOVE; the delete and mirror
            // icons give MODE_NONE, so a drag from them does nothing.
            selected.setMode(hit == StickerItem.HIT_SCALE ? StickerItem.MODE_ROTATE
                    : hit == StickerItem.HIT_BODY ? StickerItem.MODE_MOVE : StickerItem.MODE_NONE);
            manager.touchHandled = true;
        }
        manager.lastX = e.getX();
        manager.lastY = e.getY();
        manager.notifyChanged();
        return manager.touchHandled;
    }

    /**
     * Scans every item and keeps the last one hit, so later entries in manager.items take
     * precedence; unselected items can only report a body hit.
     */
    private StickerItem findItemAt(float x, float y) {
        StickerItem result = null;
        for (StickerItem item : manager.items) {
            if (item.hitTest(x, y) != StickerItem.HIT_NONE) {
                result = item;
            }
        }
        return result;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        StickerItem selected = manager.selectedItem;
        if (selected == null) {
            return false;
        }
        int hit = selected.hitTest(e.getX(), e.getY());
        // Only the selected sticker's icons react; a tap anywhere else just notifies and returns
        // true.
        if (hit == StickerItem.HIT_DELETE) {
            manager.setSelectedItem(null);
            manager.removeItem(selected);
        } else if (hit == StickerItem.HIT_MIRROR) {
            selected.mirror();
        }
        manager.notifyChanged();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        StickerItem selected = manager.selectedItem;
        // Non-editable stickers ignore drags but can still be selected, mirrored and deleted by a
        // tap.
        if (selected == null || !selected.isEditable()) {
            return false;
        }
        float x = e2.getX();
        float y = e2.getY();
        if (selected.getMode() == StickerItem.MODE_MOVE) {
            selected.moveBy(x - manager.lastX, y - manager.lastY);
        } else if (selected.getMode() == StickerItem.MODE_ROTATE) {
            float cx = selected.getCenter().x;
            float cy = selected.getCenter().y;
            // Scale is the ratio of the finger's distances from the centre: moving from 100 px to
            // 150 px gives 1.5, which the size limits may clamp; a start exactly on the centre
            // skips scaling.
            double before = Math.hypot(manager.lastX - cx, manager.lastY - cy);
            double after = Math.hypot(x - cx, y - cy);
            if (before > 0) {
                selected.scaleBy((float) (after / before));
            }
            // Rotation is the change in the finger's angle around the centre, clockwise on screen
            // because y grows downward; crossing the left side jumps by 360 degrees, which leaves
            // the drawing unchanged.
            double angleBefore = Math.toDegrees(Math.atan2(manager.lastY - cy, manager.lastX - cx));
            double angleAfter = Math.toDegrees(Math.atan2(y - cy, x - cx));
            selected.rotateBy((float) (angleAfter - angleBefore));
        }
        // The last point moves with every step, so each delta is measured from the previous step,
        // not from the down event.
        manager.lastX = x;
        manager.lastY = y;
        manager.notifyChanged();
        return true;
    }
}
