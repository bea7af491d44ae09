/*
 * Draws one sticker bitmap, or cycles through several as animation frames, centred on the canvas
 * origin. When the sticker is selected it also draws a white outline and three corner icons. Its
 * size and layer count come from the frame list, and the scale icon's width sets iconRadius.
 */
package com.belratro.wado.ui.photo.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.belratro.wado.model.models.StickerBean;

import java.util.List;

/**
 * A sticker picture, still (one frame) or animated (a frame per layer), with the delete, mirror
 * and scale icons at its corners while selected.
 */
public class StickerImageItem extends StickerItem {

    /**
     * Bitmap filtering smooths frames and icons when the canvas is scaled.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String url;

    private List<Bitmap> bitmaps;

    private Bitmap scaleIcon;

    private Bitmap deleteIcon;

    private Bitmap mirrorIcon;

    private StickerBean bean;

    public StickerImageItem() {
        // The outline is drawn as a stroke only, so the sticker stays visible inside it.
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    public void setScaleIcon(Bitmap scaleIcon) {
        this.scaleIcon = scaleIcon;
    }

    public void setDeleteIcon(Bitmap deleteIcon) {
        this.deleteIcon = deleteIcon;
    }

    public void setMirrorIcon(Bitmap mirrorIcon) {
        this.mirrorIcon = mirrorIcon;
    }

    public StickerBean getBean() {
        return bean;
    }

    public void setBean(StickerBean bean) {
        this.bean = bean;
    }

    private Bitmap frame(int layer) {
        // Layers wrap around the frames: with 3 frames, layer 4 shows frame 4 % 3 = 1. A null or
        // empty list gives null.
        return bitmaps == null || bitmaps.isEmpty() ? null : bitmaps.get(layer % bitmaps.size());
    }

    @Override
    protected int getWidth() {
        Bitmap first = frame(0);
        // The size is taken from the first frame. With no frames it is 0 by 0.
        return first == null ? 0 : first.getWidth();
    }

    @Override
    protected int getHeight() {
        Bitmap first = frame(0);
        return first == null ? 0 : first.getHeight();
    }

    @Override
    public int getLayer() {
        // The layer count is the number of frames, so a still sticker has one layer.
        return bitmaps == null ? 0 : bitmaps.size();
    }

    @Override
    protected float iconRadius() {
        // Half the scale icon's width, or the base class value when no scale icon is set.
        return scaleIcon == null ? super.iconRadius() : scaleIcon.getWidth() / 2f;
    }

    @Override
    protected void drawContent(Canvas canvas, int layer) {
        Bitmap bitmap = frame(layer);
        if (bitmap != null && !bitmap.isRecycled()) {
            // The frame is drawn with its centre on the origin. Missing or recycled frames are
            // skipped, since drawing a recycled bitmap throws.
            canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
        }
    }

    @Override
    protected void drawSelection(Canvas canvas, float width, float height) {
        canvas.drawRect(-width / 2, -height / 2, width / 2, height / 2, framePaint);
        // With y growing downward, delete sits at the top-left corner, scale at the bottom-right
        // and mirror at the bottom-left, each centred on its corner.
        drawIcon(canvas, deleteIcon, -width / 2, -height / 2);
        drawIcon(canvas, scaleIcon, width / 2, height / 2);
        drawIcon(canvas, mirrorIcon, -width / 2, height / 2);
    }

    private void drawIcon(Canvas canvas, Bitmap icon, float x, float y) {
        if (icon != null && !icon.isRecycled()) {
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, paint);
        }
    }

    /**
     * Drops the frames; the cache and other items may still hold them, so they are not recycled.
     */
    @Override
    public void release() {
        bitmaps = null;
    }
}
