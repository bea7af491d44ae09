package com.belratro.wado.ui.photo.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * A thing laid over the picture: placed by its centre, scale, rotation and mirroring, drawn per
 * layer (the frame of an animated picture), with a frame and icons while selected.
 */
public abstract class StickerItem {

    /**
     * What a point hits: nothing, the delete icon, the mirror icon, the sticker itself, the
     * scale-and-rotate icon.
     */
    public static final int HIT_NONE = 1;

    public static final int HIT_DELETE = 2;

    public static final int HIT_MIRROR = 3;

    public static final int HIT_BODY = 4;

    public static final int HIT_SCALE = 5;

    /**
     * What a touch does: nothing, move, scale and rotate by the icon, scale with two fingers.
     */
    public static final int MODE_NONE = 0;

    public static final int MODE_MOVE = 1;

    public static final int MODE_ROTATE = 2;

    public static final int MODE_PINCH = 8;

    protected final PointF center = new PointF();

    protected float scale = 1.0f;

    protected float rotation;

    protected boolean mirrored;

    protected boolean selected;

    protected int minSize;

    protected int maxSize;

    private int mode = MODE_NONE;

    /**
     * The unscaled width and height.
     */
    protected abstract int getWidth();

    protected abstract int getHeight();

    /**
     * The layers (frames) this item has; 1 for a still one.
     */
    public abstract int getLayer();

    /**
     * Draws the item's content for layer, in its own unscaled coordinates around (0, 0).
     */
    protected abstract void drawContent(Canvas canvas, int layer);

    /**
     * Draws the selection frame and icons around a content of the given size.
     */
    protected abstract void drawSelection(Canvas canvas, float width, float height);

    public abstract void release();

    public boolean isEditable() {
        return true;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The longer side is kept between min and max pixels.
     */
    public void setSizeLimits(int min, int max) {
        this.minSize = min;
        this.maxSize = max;
        scale = limitScale(scale);
    }

    public void setCenter(float x, float y) {
        center.set(x, y);
    }

    public void moveBy(float dx, float dy) {
        center.offset(dx, dy);
    }

    public void scaleBy(float factor) {
        scale = limitScale(scale * factor);
    }

    public void rotateBy(float degrees) {
        rotation += degrees;
    }

    public void mirror() {
        mirrored = !mirrored;
    }

    public PointF getCenter() {
        return center;
    }

    private float limitScale(float value) {
        float side = Math.max(getWidth(), getHeight());
        if (side <= 0) {
            return value;
        }
        if (maxSize > 0 && side * value > maxSize) {
            value = maxSize / side;
        }
        if (minSize > 0 && side * value < minSize) {
            value = minSize / side;
        }
        return value;
    }

    /**
     * Where the point (in canvas coordinates) falls on the item, one of the HIT_ values; icons
     * count only while the item is selected.
     */
    public int hitTest(float x, float y) {
        Matrix inverse = new Matrix();
        itemMatrix(1.0f).invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The icons are drawn unmirrored (drawSelection), so they are hit there.
        if (mirrored) {
            point[0] = -point[0];
        }
        float halfWidth = getWidth() / 2f;
        float halfHeight = getHeight() / 2f;
        float iconRadius = iconRadius() / scale;
        if (selected) {
            if (near(point, -halfWidth, -halfHeight, iconRadius)) {
                return HIT_DELETE;
            }
            if (near(point, halfWidth, halfHeight, iconRadius)) {
                return HIT_SCALE;
            }
            if (near(point, -halfWidth, halfHeight, iconRadius)) {
                return HIT_MIRROR;
            }
        }
        if (Math.abs(point[0]) <= halfWidth && Math.abs(point[1]) <= halfHeight) {
            return HIT_BODY;
        }
        return HIT_NONE;
    }

    private static boolean near(float[] point, float x, float y, float radius) {
        float dx = point[0] - x;
        float dy = point[1] - y;
        return dx * dx + dy * dy <= radius * radius;
    }

    /**
     * The half size of the icons, in canvas pixels.
     */
    protected float iconRadius() {
        return 24;
    }

    /**
     * From the item's own coordinates to the canvas, the canvas being scaled by canvasScale.
     */
    protected Matrix itemMatrix(float canvasScale) {
        Matrix matrix = new Matrix();
        matrix.postScale(mirrored ? -scale : scale, scale);
        matrix.postRotate(rotation);
        matrix.postTranslate(center.x, center.y);
        matrix.postScale(canvasScale, canvasScale);
        return matrix;
    }

    /**
     * Draws layer on the screen canvas, with the selection frame while selected.
     */
    public void draw(Canvas canvas, int layer) {
        int count = canvas.save();
        canvas.concat(itemMatrix(1.0f));
        drawContent(canvas, layer);
        canvas.restoreToCount(count);
        if (selected) {
            count = canvas.save();
            canvas.translate(center.x, center.y);
            canvas.rotate(rotation);
            drawSelection(canvas, getWidth() * scale, getHeight() * scale);
            canvas.restoreToCount(count);
        }
    }

    /**
     * Draws layer without the selection, on a canvas canvasScale times the screen's (for saving).
     */
    public void draw(Canvas canvas, int layer, float canvasScale) {
        int count = canvas.save();
        canvas.concat(itemMatrix(canvasScale));
        drawContent(canvas, layer);
        canvas.restoreToCount(count);
    }
}
