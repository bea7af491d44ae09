package com.belratro.wado.ui.widget.zoomable;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * The zoom and pan of a {@link ZoomableDraweeView}: a transform from the image's bounds to the
 * view, changed by pinch and drag gestures and by {@link #zoomToPoint}, kept between 1x and 3x
 * and, by the limit flags, inside the view.
 */
public class ZoomableController implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Limit flags of zoomToPoint: keep the image's edges at the view's sides, at its top and
     * bottom, and its scale between the minimum and the maximum; 7 is all three.
     */
    public static final int LIMIT_TRANSLATION_X = 1;

    public static final int LIMIT_TRANSLATION_Y = 2;

    public static final int LIMIT_SCALE = 4;

    private static final float MIN_SCALE = 1.0f;

    private static final float MAX_SCALE = 3.0f;

    private final View view;

    private final ScaleGestureDetector scaleDetector;

    private final Matrix transform = new Matrix();

    private final RectF imageBounds = new RectF();

    private final RectF viewBounds = new RectF();

    private final PointF lastFocus = new PointF();

    private int lastPointerCount;

    private ValueAnimator animator;

    public ZoomableController(View view) {
        this.view = view;
        this.scaleDetector = new ScaleGestureDetector(view.getContext(), this);
    }

    /**
     * The image's bounds in view coordinates at scale 1 (the fitted image).
     */
    public void setImageBounds(RectF bounds) {
        imageBounds.set(bounds);
    }

    public void setViewBounds(RectF bounds) {
        viewBounds.set(bounds);
    }

    public Matrix getTransform() {
        return transform;
    }

    public float getScaleFactor() {
        float[] values = new float[9];
        transform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * The point of the image (0..1 on each axis) under the view point.
     */
    public PointF mapViewToImage(PointF viewPoint) {
        float[] points = {viewPoint.x, viewPoint.y};
        Matrix inverse = new Matrix();
        transform.invert(inverse);
        inverse.mapPoints(points);
        float width = Math.max(1, imageBounds.width());
        float height = Math.max(1, imageBounds.height());
        return new PointF((points[0] - imageBounds.left) / width, (points[1] - imageBounds.top) / height);
    }

    private PointF mapImageToView(PointF imagePoint) {
        float[] points = {imageBounds.left + imagePoint.x * imageBounds.width(),
                imageBounds.top + imagePoint.y * imageBounds.height()};
        transform.mapPoints(points);
        return new PointF(points[0], points[1]);
    }

    /**
     * Zooms to scale so that imagePoint comes under viewPoint, over durationMs (at once when 0),
     * then runs onAnimationComplete when it is not null.
     */
    public void zoomToPoint(float scale, PointF imagePoint, PointF viewPoint, int limitFlags, long durationMs,
                            final Runnable onAnimationComplete) {
        final Matrix target = new Matrix();
        if ((limitFlags & LIMIT_SCALE) != 0) {
            scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        }
        target.setScale(scale, scale);
        float[] point = {imageBounds.left + imagePoint.x * imageBounds.width(),
                imageBounds.top + imagePoint.y * imageBounds.height()};
        target.mapPoints(point);
        target.postTranslate(viewPoint.x - point[0], viewPoint.y - point[1]);
        limitTranslation(target, limitFlags);
        if (animator != null) {
            animator.cancel();
        }
        if (durationMs <= 0) {
            transform.set(target);
            view.invalidate();
            if (onAnimationComplete != null) {
                onAnimationComplete.run();
            }
            return;
        }
        final float[] from = new float[9];
        final float[] to = new float[9];
        transform.getValues(from);
        target.getValues(to);
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                float[] values = new float[9];
                for (int i = 0; i < 9; i++) {
                    values[i] = from[i] + (to[i] - from[i]) * fraction;
                }
                transform.setValues(values);
                view.invalidate();
                if (fraction >= 1 && onAnimationComplete != null) {
                    onAnimationComplete.run();
                }
            }
        });
        animator.start();
    }

    private void limitTranslation(Matrix matrix, int limitFlags) {
        RectF bounds = new RectF(imageBounds);
        matrix.mapRect(bounds);
        float dx = 0;
        float dy = 0;
        if ((limitFlags & LIMIT_TRANSLATION_X) != 0) {
            dx = limit(bounds.left, bounds.right, viewBounds.left, viewBounds.right);
        }
        if ((limitFlags & LIMIT_TRANSLATION_Y) != 0) {
            dy = limit(bounds.top, bounds.bottom, viewBounds.top, viewBounds.bottom);
        }
        matrix.postTranslate(dx, dy);
    }

    /**
     * The shift that centres a smaller image, or leaves no gap at the edges of a larger one.
     */
    private static float limit(float start, float end, float limitStart, float limitEnd) {
        if (end - start < limitEnd - limitStart) {
            return (limitStart + limitEnd) / 2 - (start + end) / 2;
        }
        if (start > limitStart) {
            return limitStart - start;
        }
        if (end < limitEnd) {
            return limitEnd - end;
        }
        return 0;
    }

    /**
     * True while the image is zoomed in, so the view keeps the gesture from its parent.
     */
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        if (count != lastPointerCount) {
            lastFocus.set(x, y);
            lastPointerCount = count;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getScaleFactor() > MIN_SCALE) {
            transform.postTranslate(x - lastFocus.x, y - lastFocus.y);
            limitTranslation(transform, LIMIT_TRANSLATION_X | LIMIT_TRANSLATION_Y);
            view.invalidate();
        }
        lastFocus.set(x, y);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            lastPointerCount = 0;
        }
        return getScaleFactor() > MIN_SCALE;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScaleFactor();
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
        float factor = target / scale;
        transform.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        limitTranslation(transform, LIMIT_TRANSLATION_X | LIMIT_TRANSLATION_Y);
        view.invalidate();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
