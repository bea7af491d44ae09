/*
 * The frame and the picture matrix are the state every method shares. onSizeChanged places the
 * frame, and fitToFrame (also run when a bitmap is set) resets the matrix to the smallest scale
 * that covers it. Touch events go first to the scale detector, whose onScale clamps the zoom, and
 * then pan the picture by the movement of the fingers' centre. Every change ends with
 * keepFrameCovered before the matrix is applied. onDraw dims everything outside the frame, and
 * clip() renders the drawable through the same matrix so the crop matches the screen.
 */
package com.belratro.wado.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view for cropping: a centred square frame (the width less 20dp on each side), the
 * picture under it moved with one finger and scaled with two, always covering the frame. clip()
 * gives the part of the picture inside the frame.
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * This limit is relative to minScale, so the picture may grow to four times the scale at which
     * it just covers the frame.
     */
    private static final float MAX_SCALE = 4.0f;

    /**
     * fitToFrame resets this matrix, gestures post onto it and clip reuses it, so the crop always
     * equals what is shown.
     */
    private final Matrix matrix = new Matrix();

    /**
     * The frame is empty until the first layout, and while it is empty fitToFrame and clip do
     * nothing.
     */
    private final RectF frame = new RectF();

    private final Paint maskPaint = new Paint();

    private final Paint borderPaint = new Paint();

    private final ScaleGestureDetector scaleDetector;

    private float lastX;

    private float lastY;

    /**
     * A change in finger count resets lastX and lastY, so adding or lifting a finger does not make
     * the picture jump.
     */
    private int lastPointerCount;

    /**
     * This is the scale at which the picture just covers the frame, and onScale never goes below
     * it.
     */
    private float minScale = 1.0f;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitToFrame();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float margin = 20 * getResources().getDisplayMetrics().density;
        // For example, with w=1080, h=1920 and density 3, the margin is 60 and the side is 960, so
        // the frame spans x 60..1020 and y 480..1440.
        float side = Math.min(w, h) - 2 * margin;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fitToFrame();
    }

    /**
     * Scales the picture so that it just covers the frame, centred on it.
     */
    private void fitToFrame() {
        Drawable drawable = getDrawable();
        if (drawable == null || frame.isEmpty()) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // The larger ratio makes both sides reach the frame. A 2000x1000 image on a 960 frame
        // gives max(0.48, 0.96)=0.96, so it shows at 1920x960 and overflows sideways.
        minScale = Math.max(frame.width() / dw, frame.height() / dh);
        matrix.reset();
        matrix.postScale(minScale, minScale);
        // After scaling, this shifts the picture so its centre lands on the frame's centre.
        matrix.postTranslate(frame.centerX() - dw * minScale / 2, frame.centerY() - dh * minScale / 2);
        setImageMatrix(matrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The matrix only ever gets uniform scales and translations, so MSCALE_X is the current
        // zoom.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the picture back so that it covers the frame again.
     */
    private void keepFrameCovered() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // While the scale is at least minScale the picture is no smaller than the frame. At most
        // one edge per axis can then sit inside it, and one shift fixes it.
        if (rect.left > frame.left) {
            dx = frame.left - rect.left;
        } else if (rect.right < frame.right) {
            dx = frame.right - rect.right;
        }
        if (rect.top > frame.top) {
            dy = frame.top - rect.top;
        } else if (rect.bottom < frame.bottom) {
            dy = frame.bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = currentScale();
        float factor = detector.getScaleFactor();
        // This clamps the requested scale into [minScale, 4*minScale] and turns it back into a
        // factor. With minScale 0.5, scale 1.8 and factor 1.5, the target 2.7 is cut to 2.0 and
        // the factor becomes 2.0/1.8≈1.11.
        float target = Math.max(minScale, Math.min(minScale * MAX_SCALE, scale * factor));
        factor = target / scale;
        // Scaling about the focus point keeps the spot between the fingers in place.
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        keepFrameCovered();
        setImageMatrix(matrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first, so a pinch also pans by the movement of the fingers'
        // centre below.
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
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepFrameCovered();
                    setImageMatrix(matrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zeroing the count makes the first event of the next gesture reset lastX and
                // lastY.
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        // Returning true for every event keeps the rest of each gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path mask = new Path();
        // The even-odd fill leaves the inner rectangle unfilled, so only the area around the frame
        // is dimmed.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(frame, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(frame, borderPaint);
    }

    /**
     * The part of the picture inside the frame, at the size it shows; null when there is none.
     */
    public Bitmap clip() {
        if (getDrawable() == null || frame.isEmpty()) {
            return null;
        }
        // The bitmap takes the frame's size in view pixels, not the picture's own resolution.
        Bitmap bitmap = Bitmap.createBitmap((int) frame.width(), (int) frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the frame's corner and then applying the view matrix puts the frame's
        // top-left at the bitmap's origin.
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        getDrawable().draw(canvas);
        return bitmap;
    }
}
