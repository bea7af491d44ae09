package com.belratro.wado.ui.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belratro.wado.common.file.CacheDir;
import com.belratro.wado.model.models.StickerBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import z0kai.filterlib.filters.BaseFilter;

/**
 * The composition over the camera preview: a square of 1, 2 (stacked) or 4 (2 x 2) blocks, each
 * filled with the pictures of one capture (several frames for a GIF) or an album picture, a line
 * of words at the foot of each block, and stickers on top. Empty blocks stay clear so the preview
 * shows through; the first empty block is where the camera shoots. The still filter chosen is
 * applied to the pictures. saveToFile writes the composition as a JPEG, or as an animated GIF
 * (5 frames a second, as the GIF lengths take them) when a block has several frames.
 */
public class PreviewOverlayView extends View {

    private static final int FRAME_DELAY_MS = 200;

    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    private final Paint linePaint = new Paint();

    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint wordBackPaint = new Paint();

    private final Paint loadingPaint = new Paint();

    private int blockCount = 1;

    private int imageCount = 1;

    private final List<List<Bitmap>> blocks = new ArrayList<>();

    private final List<List<Bitmap>> filteredBlocks = new ArrayList<>();

    private List<String> words;

    private BaseFilter staticFilter;

    private boolean imageChangeable;

    private boolean loading;

    private boolean pkMode;

    private int savedWidth;

    private int savedHeight;

    private int savedMaxFrameCount;

    private OverlayListener listener;

    private final StickerManager stickerManager;

    public PreviewOverlayView(Context context) {
        this(context, null);
    }

    public PreviewOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        wordPaint.setColor(Color.WHITE);
        wordPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        wordBackPaint.setColor(0x66000000);
        loadingPaint.setColor(0x99000000);
        stickerManager = new StickerManager(context, new StickerListener() {
            @Override
            public void onChanged() {
                invalidate();
            }
        });
        setBlockCount(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int side = Math.min(w, h);
        stickerManager.setCanvasSize(side, side, side / 8, side);
    }

    public void setListener(OverlayListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a composition of count blocks; the pictures taken so far are dropped.
     */
    public void setBlockCount(int count) {
        blockCount = count;
        blocks.clear();
        filteredBlocks.clear();
        for (int i = 0; i < count; i++) {
            blocks.add(null);
            filteredBlocks.add(null);
        }
        invalidate();
    }

    /**
     * The pictures a capture takes for one block (1, or a GIF's frame count).
     */
    public void setImageCount(int count) {
        imageCount = count;
    }

    public int getImageCount() {
        return imageCount;
    }

    /**
     * The size, in pixels, pictures of a block are taken at.
     */
    public int getMaxImageSize() {
        int side = Math.min(getWidth(), getHeight());
        return side > 0 ? side : 1080;
    }

    public void setImageChangeable(boolean changeable) {
        imageChangeable = changeable;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        invalidate();
    }

    public void setPKMode(boolean pkMode) {
        this.pkMode = pkMode;
    }

    /**
     * The rectangle of block index, in this view's coordinates.
     */
    private RectF blockRect(int index) {
        float side = Math.min(getWidth(), getHeight());
        if (blockCount == 2) {
            return new RectF(0, index * side / 2, side, (index + 1) * side / 2);
        }
        if (blockCount == 4) {
            float half = side / 2;
            return new RectF((index % 2) * half, (index / 2) * half, (index % 2 + 1) * half, (index / 2 + 1) * half);
        }
        return new RectF(0, 0, side, side);
    }

    private int firstEmptyBlock() {
        for (int i = 0; i < blocks.size(); i++) {
            if (blocks.get(i) == null) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The block the camera shoots next, or null when all are filled.
     */
    public RectF getPreViewRect() {
        int empty = firstEmptyBlock();
        return empty < 0 || getWidth() == 0 ? null : blockRect(empty);
    }

    public boolean isComplete() {
        return firstEmptyBlock() < 0;
    }

    /**
     * Fills the next empty block with a capture (the cropped pictures when there are some), then
     * tells the listener.
     */
    public void setImages(List<ImageItem> images, List<ImageItem> croppedImages) {
        List<ImageItem> source = croppedImages != null && !croppedImages.isEmpty() ? croppedImages : images;
        int empty = firstEmptyBlock();
        if (empty >= 0 && source != null) {
            putImages(empty, source);
        }
        invalidate();
    }

    /**
     * Puts one picture in block index; null empties the block.
     */
    public void setImage(int index, ImageItem image) {
        if (index < 0 || index >= blocks.size()) {
            return;
        }
        if (image == null || image.getBitmap() == null) {
            blocks.set(index, null);
            filteredBlocks.set(index, null);
        } else {
            List<ImageItem> single = new ArrayList<>();
            single.add(image);
            putImages(index, single);
        }
        invalidate();
    }

    private void putImages(int index, List<ImageItem> images) {
        List<Bitmap> frames = new ArrayList<>();
        for (ImageItem item : images) {
            if (item.getBitmap() != null) {
                frames.add(item.getBitmap());
            }
        }
        blocks.set(index, frames.isEmpty() ? null : frames);
        filteredBlocks.set(index, frames.isEmpty() ? null : filter(frames));
    }

    private List<Bitmap> filter(List<Bitmap> frames) {
        if (staticFilter == null) {
            return frames;
        }
        List<Bitmap> filtered = new ArrayList<>();
        for (Bitmap frame : frames) {
            filtered.add(staticFilter.filterBitmap(frame));
        }
        return filtered;
    }

    /**
     * The filter for the preview (not applied here) and the one for the pictures.
     */
    public void setFilter(BaseFilter cameraFilter, BaseFilter staticFilter) {
        this.staticFilter = staticFilter;
        for (int i = 0; i < blocks.size(); i++) {
            filteredBlocks.set(i, blocks.get(i) == null ? null : filter(blocks.get(i)));
        }
        invalidate();
    }

    /**
     * The words shown, one line a block; null shows none.
     */
    public void setWords(List<String> words) {
        this.words = words;
        invalidate();
    }

    /**
     * The words as one string, as List.toString gives them.
     */
    public String getWords() {
        return words == null ? null : words.toString();
    }

    public List getWordList() {
        return words == null ? new ArrayList<String>() : new ArrayList<String>(words);
    }

    private RectF wordRect(int index) {
        RectF block = blockRect(index);
        float height = wordPaint.getTextSize() * 1.8f;
        return new RectF(block.left, block.bottom - height, block.right, block.bottom);
    }

    /**
     * Where the first line of words is drawn, or null when there are no words.
     */
    public RectF getFirstWordRectF() {
        return words == null || words.isEmpty() || getWidth() == 0 ? null : wordRect(0);
    }

    public void previewStickers(List<StickerBean> list) {
        addStickers(list);
    }

    public void addStickers(List<StickerBean> list) {
        if (list != null) {
            for (StickerBean bean : list) {
                stickerManager.addSticker(bean, bean.getUrl());
            }
        }
    }

    public ArrayList<StickerBean> getUsedStickers() {
        return stickerManager.getStickerBeans();
    }

    /**
     * Takes the selection off the stickers, so that the saved picture has no frames or icons.
     */
    public void prepareForSave() {
        stickerManager.setSelectedItem(null);
        postInvalidate();
    }

    /**
     * Empties every block; words and stickers stay.
     */
    public void reset() {
        setBlockCount(blockCount);
        savedWidth = 0;
        savedHeight = 0;
        savedMaxFrameCount = 0;
    }

    public int getSavedWidth() {
        return savedWidth;
    }

    public int getSavedHeight() {
        return savedHeight;
    }

    /**
     * The most frames a block of the saved composition had.
     */
    public int getSavedMaxFrameCount() {
        return savedMaxFrameCount;
    }

    /**
     * Writes the composition (blocks, words and stickers) in CacheDir: a JPEG, or a GIF of every
     * frame when a block has several; emits its path.
     */
    public Observable<String> saveToFile() {
        final int side = Math.min(getWidth(), getHeight());
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                int size = Math.max(side, 1);
                int frames = 1;
                List<Bitmap> outputs = new ArrayList<>();
                for (int frame = 0; frame < frames; frame++) {
                    Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(output);
                    canvas.drawColor(Color.BLACK);
                    frames = Math.max(1, drawComposition(canvas, false, frame));
                    stickerManager.drawItems(canvas, frame, 1.0f);
                    outputs.add(output);
                }
                File file = CacheDir.newFile(frames > 1 ? CacheDir.TYPE_GIF : CacheDir.TYPE_JPG);
                if (file == null) {
                    throw new java.io.IOException("no picture folder");
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    if (frames > 1) {
                        GifWriter.write(outputs, FRAME_DELAY_MS, out);
                    } else {
                        outputs.get(0).compress(Bitmap.CompressFormat.JPEG, 95, out);
                    }
                } finally {
                    out.close();
                }
                savedWidth = size;
                savedHeight = size;
                savedMaxFrameCount = frames;
                return file.getPath();
            }
        });
    }

    /**
     * Draws frame of each block (a block with fewer frames repeats them), the block lines and
     * the words; gives the most frames a block has.
     */
    private int drawComposition(Canvas canvas, boolean lines, int frame) {
        int maxFrames = 0;
        for (int i = 0; i < filteredBlocks.size(); i++) {
            List<Bitmap> frames = filteredBlocks.get(i);
            RectF rect = blockRect(i);
            if (frames != null && !frames.isEmpty()) {
                maxFrames = Math.max(maxFrames, frames.size());
                Bitmap picture = frames.get(frame % frames.size());
                canvas.drawBitmap(picture, centerCrop(picture, rect), rect, imagePaint);
            }
            if (lines) {
                canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, linePaint);
                canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, linePaint);
            }
            if (words != null && i < words.size() && words.get(i) != null && !words.get(i).isEmpty()) {
                RectF wordRect = wordRect(i);
                canvas.drawRect(wordRect, wordBackPaint);
                canvas.drawText(words.get(i), wordRect.left + wordPaint.getTextSize() / 2,
                        wordRect.bottom - wordPaint.getTextSize() * 0.5f, wordPaint);
            }
        }
        return maxFrames;
    }

    private static Rect centerCrop(Bitmap frame, RectF target) {
        float scale = Math.max(target.width() / frame.getWidth(), target.height() / frame.getHeight());
        int width = (int) (target.width() / scale);
        int height = (int) (target.height() / scale);
        int left = (frame.getWidth() - width) / 2;
        int top = (frame.getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawComposition(canvas, blockCount > 1, 0);
        stickerManager.drawItems(canvas, 0);
        if (loading) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), loadingPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (stickerManager.onTouchEvent(event)) {
            invalidate();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && imageChangeable && listener != null) {
            for (int i = 0; i < blocks.size(); i++) {
                if (blockRect(i).contains(event.getX(), event.getY())) {
                    if (blocks.get(i) != null) {
                        listener.onEdit(i);
                    } else {
                        listener.onNew();
                    }
                    return true;
                }
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stickerManager.release();
    }

    /**
     * Told when a filled block is tapped to be changed, and when an empty one is tapped to be
     * shot.
     */
    public interface OverlayListener {

        void onEdit(int imagePosition);

        void onNew();
    }
}
