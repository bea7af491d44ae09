/*
 * Keeps the stickers placed on a canvas, loads their bitmaps and routes touch events to them.
 * addSticker looks for frames in an in-memory StickerCache first, then in Fresco's disk caches,
 * then fetches through the Fresco pipeline. Every path ends in addItem, which sizes, centres and
 * selects the new item. Drawing, hit testing and the layer maximum all walk the same items list,
 * so list order is draw order. setCanvasSize must come before stickers are added, and release must
 * come last because it recycles the icons all image items share.
 */
package com.belratro.wado.ui.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.Toast;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.file.WebpUtil;
import com.belratro.wado.model.models.StickerBean;
import com.belratro.wado.ui.photo.sticker.StickerCache;
import com.belratro.wado.ui.photo.sticker.StickerImageItem;
import com.belratro.wado.ui.photo.sticker.StickerItem;
import com.belratro.wado.ui.widget.MessageToast;
import com.wadoufdg.rthtjhc.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StickerManager {

    static final String TAG = StickerManager.class.getSimpleName();
    /**
     * Checked in addSticker(bean, key) before any loading starts and again inside the asynchronous
     * callbacks, since other stickers may be added while a load is in flight; addItem itself does
     * not check it.
     */
    private static final int MAX_STICKERS = 10;
    /**
     * drawItems paints index 0 first, findItemAt keeps the last hit and addItem appends, so a new
     * sticker lands on top.
     */
    List<StickerItem> items = new ArrayList<StickerItem>();
    private StickerListener listener;
    private int canvasWidth, canvasHeight;
    float lastX, lastY;
    StickerItem selectedItem;
    private Context context;
    private Bitmap scaleIcon, deleteIcon, mirrorIcon;
    private GestureDetector gestureDetector;
    protected ScaleGestureDetector scaleDetector;
    /**
     * touchHandled is what onTouchEvent returns; this class sets it to true on the scale path and
     * never resets it.
     */
    boolean touchHandled, consumed;
    private int stickerMinSize;
    private int stickerMaxSize;

    private StickerCache stickerCache;

    public StickerManager(Context context, StickerListener listener) {
        this.context = context;
        this.listener = listener;
        initIcons();
    }

    /**
     * Keeps the last item whose hitTest returns anything other than 1, so where stickers overlap
     * the one drawn last wins; returns null when nothing matches or the list is empty.
     */
    private StickerItem findItemAt(MotionEvent event) {
        StickerItem result = null;
        for (int i = 0; i < items.size(); i++) {
            StickerItem item = items.get(i);
            if (item.hitTest(event.getX(), event.getY()) != 1) {
                result = item;
            }
        }
        return result;
    }

    final void setSelectedItem(StickerItem item) {
        // The old item is deselected only when it differs from the new one, so reselecting the
        // current item leaves it selected; passing null clears the selection.
        if (selectedItem != null && !selectedItem.equals(item)) {
            selectedItem.setSelected(false);
        }
        selectedItem = item;
        if (selectedItem != null) {
            selectedItem.setSelected(true);
        }
    }

    private void initIcons() {
        // Both detectors' listeners are given this manager, so they act on its items and
        // selection.
        gestureDetector = new GestureDetector(context, new GestureListener(this), null, true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        // Decoded once and shared by every StickerImageItem that addSticker creates.
        scaleIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_scale_icon);
        deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_delete_icon);
        mirrorIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_mirror_icon);

        //Sticker Cache
        stickerCache = new StickerCache();
    }

    final void notifyChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * 销毁
     */
    protected void release() {
        // Going through removeItem drops each cache entry and releases each item; index 0 is taken
        // each time because every call shrinks the list.
        while (items.size() > 0) {
            removeItem(items.get(0));
        }
        // Recycled only after no item is left to draw them, so release must be the final call on
        // this manager.
        scaleIcon.recycle();
        deleteIcon.recycle();
        mirrorIcon.recycle();
    }

    /**
     * 设置Canvas的宽高及贴纸的尺寸限制
     */
    public void setCanvasSize(int width, int height, int stickerMinSize, int stickerMaxSize) {
        // addItem reads these values: with a 1080 by 1920 canvas a new item is centred at (540,
        // 960), while without this call it is centred at (0, 0) with both size limits 0.
        this.canvasWidth = width;
        this.canvasHeight = height;
        this.stickerMinSize = stickerMinSize;
        this.stickerMaxSize = stickerMaxSize;
    }

    public void drawItems(Canvas canvas, int layer) {
        // Passes the layer to each item in list order, so later stickers paint over earlier ones.
        for (int i = 0; i < this.items.size(); i++) {
            items.get(i).draw(canvas, layer);
        }
    }

    public void drawItems(Canvas canvas, int layer, float scale) {
        for (int i = 0; i < this.items.size(); i++) {
            items.get(i).draw(canvas, layer, scale);
        }
    }


    public void addSticker(StickerBean bean, String key) {
        // The same limit is formatted into the message.
        if (items.size() >= MAX_STICKERS) {
            MessageToast.makeText(WadoApplication.getInstance(), String.format(context.getString(R.string.max_sticker_tip), MAX_STICKERS), Toast.LENGTH_SHORT).show();
            return;
        }
        // Frames already decoded for this URL are reused without disk or network; this cache is
        // keyed by bean URL, while the disk lookups below use key.
        List<Bitmap> data = stickerCache.get(bean.getUrl());
        if (data != null) {
            addSticker(bean, data);
            return;
        }

        //GIF && ORG Cache
        File cachedFile;
        // Fresco's main disk cache is tried before its small-image cache; either hit yields a file
        // that is decoded below.
        SimpleCacheKey cacheKey = new SimpleCacheKey(key);
        if (Fresco.getImagePipelineFactory().getMainDiskStorageCache().hasKey(cacheKey)) {
            FileBinaryResource resource = (FileBinaryResource) ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
            cachedFile = resource.getFile();
        } else if (Fresco.getImagePipelineFactory().getSmallImageDiskStorageCache().hasKey(cacheKey)) {
            FileBinaryResource resource = (FileBinaryResource) ImagePipelineFactory.getInstance().getSmallImageDiskStorageCache().getResource(cacheKey);
            cachedFile = resource.getFile();
        } else {
            // Neither cache holds the key, so the image is fetched and decoded through the
            // pipeline and the method returns at once; the sticker is added in the callback, which
            // runs on the UI thread.
            Fresco.getImagePipeline()
                    .fetchDecodedImage(
                            ImageRequest.fromUri(key),
                            null)
                    .subscribe(new BaseBitmapDataSubscriber() {
                        @Override
                        protected void onNewResultImpl(Bitmap bitmap) {
                            // The limit is checked again because stickers may have been added
                            // during the fetch; the bitmap is copied because Fresco guarantees it
                            // only inside this callback, and a null config falls back to
                            // ARGB_8888.
                            if (bitmap != null && items.size() < MAX_STICKERS) {
                                Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                                if (copy != null) {
                                    List<Bitmap> data = new ArrayList<>();
                                    data.add(copy);
                                    addSticker(bean, data);
                                }
                            }
                        }

                        @Override
                        protected void onFailureImpl(DataSource dataSource) {
                        }
                    }, UiThreadImmediateExecutorService.getInstance());
            return;
        }

        if (cachedFile != null) {
            // Keys containing _ANIMATED are decoded into a frame list by WebpUtil on the io
            // scheduler and delivered on the main thread, where the limit is checked once more;
            // errors are dropped.
            if (key.contains("_ANIMATED")) {
                //animated sticker
                WebpUtil.load(cachedFile.getPath())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<Bitmap>>() {
                            @Override
                            public void call(List<Bitmap> bitmaps) {
                                if (items.size() < MAX_STICKERS) {
                                    addSticker(bean, bitmaps);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            } else {
                // Other files are decoded synchronously as a single frame; a file that fails to
                // decode adds nothing.
                Bitmap sticker = BitmapFactory.decodeFile(cachedFile.getPath());
                if (sticker != null) {
                    List<Bitmap> singleFrame = new ArrayList<>();
                    singleFrame.add(sticker);
                    addSticker(bean, singleFrame);
                }
            }
        }
    }

    /**
     * 添加一个默认的图片元素
     *
     */
    public void addSticker(StickerBean bean, List<Bitmap> bitmapList) {
        // The list is cached under the bean URL, so a later sticker with the same URL reuses these
        // same bitmaps.
        if (bitmapList == null) {
            return;
        }
        stickerCache.put(bean.getUrl(), bitmapList);

        final StickerImageItem item = new StickerImageItem();
        item.setUrl(bean.getUrl());
        item.setBitmaps(bitmapList);
        item.setScaleIcon(scaleIcon);
        item.setDeleteIcon(deleteIcon);
        item.setMirrorIcon(mirrorIcon);
        item.setBean(bean);

        addItem(item);
    }

    /**
     * 添加一个元素
     */
    public void addItem(StickerItem item) {
        item.setSizeLimits(stickerMinSize, stickerMaxSize);
        item.setCenter(canvasWidth / 2, canvasHeight / 2);
        items.add(item);
        setSelectedItem(item);
    }

    public boolean onTouchEvent(MotionEvent event) {

        // Only an editable selected item can enter the pinch path; otherwise the event goes
        // straight to the GestureDetector.
        if (selectedItem != null && selectedItem.isEditable()) {
            // Mode 8 is entered only for multi-pointer events where a pointer hits with result
            // 4.
            if (selectedItem.getMode() != 8 && event.getPointerCount() > 1) {
                for (int i = 0; i < event.getPointerCount(); i++) {
                    if (selectedItem.hitTest(event.getX(i), event.getY(i)) == 4) {
                        selectedItem.setMode(8);
                        break;
                    }
                }
            }
            if (selectedItem.getMode() == 8) {
                touchHandled = true;
                scaleDetector.onTouchEvent(event);
            }
        }
        // While a scale gesture is in progress the GestureDetector does not see the event.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return touchHandled;
    }

    public int getMaxLayer() {
        // Starting at 0 means an empty list, or one with only negative layers, yields 0.
        int layer = 0;
        for (int i = 0; i < items.size(); i++) {
            StickerItem item = items.get(i);
            if (layer < item.getLayer()) {
                layer = item.getLayer();
            }
        }
        return layer;
    }

    /**
     * 移除一个元素
     */
    public void removeItem(StickerItem item) {
        items.remove(item);
        if (item instanceof StickerImageItem) {
            // Once this entry is dropped, the next sticker with the same URL is loaded again
            // instead of reusing frames.
            stickerCache.remove(((StickerImageItem) item).getUrl());
        }
        item.release();
    }

    public ArrayList<StickerBean> getStickerBeans() {
        // Only image items contribute, in list order, to a new list on each call.
        ArrayList<StickerBean> stickers = new ArrayList<>();
        for (StickerItem stickerItem : items) {
            if (stickerItem instanceof StickerImageItem) {
                stickers.add(((StickerImageItem) stickerItem).getBean());
            }
        }
        return stickers;
    }

}
