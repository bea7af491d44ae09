/*
 * Shows a drawee image that can be zoomed and panned by the ZoomableController it owns. Layout
 * gives the controller the view's own rectangle, and drawing applies the controller's matrix
 * around the normal drawee draw. Touches go first to an optional tap detector and then to the
 * controller.
 */
package com.belratro.wado.ui.widget.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeView;

/**
 * A drawee view whose image can be pinched, dragged and double-tapped to zoom, through its
 * {@link ZoomableController}; taps go to the listener set with {@link #setTapListener}.
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {

    private final ZoomableController zoomableController;

    private GestureDetector tapDetector;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources()).build());
        zoomableController = new ZoomableController(this);
    }

    public ZoomableController getZoomableController() {
        return zoomableController;
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapDetector = new GestureDetector(getContext(), listener);
        tapDetector.setOnDoubleTapListener(listener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        RectF bounds = new RectF(0, 0, right - left, bottom - top);
        zoomableController.setViewBounds(bounds);
        // Image and view bounds are the same rectangle, so at scale 1 the image is taken to fill
        // the view.
        zoomableController.setImageBounds(bounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = canvas.save();
        canvas.concat(zoomableController.getTransform());
        super.onDraw(canvas);
        // Restoring to the saved count keeps the zoom matrix off anything drawn after this view.
        canvas.restoreToCount(count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An event that the tap detector reports as handled never reaches the controller.
        if (tapDetector != null && tapDetector.onTouchEvent(event)) {
            return true;
        }
        if (zoomableController.onTouchEvent(event)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always returning true keeps the rest of the gesture coming to this view, and while the
        // image is zoomed the parent is also asked not to take it.
        return true;
    }
}
