/*
 * Turns gestures on one zoomable photo page into actions. A double tap zooms around the tapped
 * point to 2x, or back to 1x. A confirmed single tap calls initWindowParams on the fragment,
 * reached through the adapter's weak reference. Each double-tap event point is mapped into image
 * coordinates by the page's controller, and both the view point and the image point are passed to
 * zoomToPoint.
 */
package com.belratro.wado.ui.photo;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belratro.wado.ui.widget.zoomable.ZoomableController;

class PhotoTapListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Set on the second tap's ACTION_DOWN, in image coordinates and view coordinates respectively.
     */
    private final PointF downImagePoint;
    private final PointF downPoint;
    final PhotoPagerAdapter outerAdapter;
    final ZoomableController zoomableController;

    PhotoTapListener(PhotoPagerAdapter photoPagerAdapter, ZoomableController zoomableController) {
        super();
        this.downPoint = new PointF();
        this.downImagePoint = new PointF();
        this.outerAdapter = photoPagerAdapter;
        this.zoomableController = zoomableController;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTapEvent(MotionEvent event) {
        PointF point = new PointF(event.getX(), event.getY());
        // Mapping into image space lets zoomToPoint keep the same spot of the photo under the
        // finger after scaling.
        PointF imagePoint = this.zoomableController.mapViewToImage(point);
        switch (event.getAction()) {
            // The zoom only happens when the second tap is lifted.
            case MotionEvent.ACTION_DOWN:
                this.downPoint.set(point);
                this.downImagePoint.set(imagePoint);
                break;
            case MotionEvent.ACTION_UP:
                // Double tap toggles between 2x zoom and the original scale
                if (this.zoomableController.getScaleFactor() < 1.5f) {
                    this.zoomableController.zoomToPoint(2.0f, imagePoint, point, 7, 300L, null);
                    break;
                } else {
                    this.zoomableController.zoomToPoint(1.0f, imagePoint, point, 7, 300L, null);
                    break;
                }
        }
        // True consumes every double-tap event, including moves and cancels that the switch
        // ignores.
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public boolean onSingleTapConfirmed(MotionEvent event) {
        // Single taps only fire once the detector has ruled out a double tap, so a zoom tap never
        // also triggers this.
        this.outerAdapter.fragmentRef.get().initWindowParams();
        return true;
    }
}
