/*
 * Does the picture work behind the crop screen off the main thread and reports each outcome as a
 * PhotoPickEvent on the EventBus. loadPicture decodes the file into event.picture or sets
 * findFailed. clipPhoto takes the crop from the view and sets clipFailed when there is none.
 * Otherwise it writes the crop to a new cache file and sends the file's path back in clipPath,
 * along with the caller's tag.
 */
package com.belratro.wado.model.biz.photo;

import android.app.Activity;
import android.graphics.Bitmap;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.photo.PhotoPickEvent;
import com.belratro.wado.common.file.CacheDir;
import com.belratro.wado.common.helper.BitmapLoader;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.ui.widget.ClipZoomImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Decodes the picture (at most 1920x1080 pixels, turned upright) and writes crops as JPEG files in
 * CacheDir, each on a worker thread.
 */
public class ClipPhotoModelImpl implements ClipPhotoModel {

    private static final String TAG = ClipPhotoModelImpl.class.getSimpleName();

    /**
     * The pixel budget handed to BitmapLoader.decodeSampled: 1920 x 1080 = 2,073,600 pixels.
     */
    private static final int MAX_PIXELS = 1920 * 1080;

    @Override
    public void loadPicture(final String photoPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PhotoPickEvent event = new PhotoPickEvent();
                try {
                    event.picture = BitmapLoader.decodeSampled(photoPath, MAX_PIXELS, true);
                } catch (Exception e) {
                    Logger.error(TAG, "cannot read " + photoPath, e);
                    event.findFailed = true;
                }
                EventBus.getInstance().post(event);
            }
        }).start();
    }

    /**
     * The crop is taken on the calling thread, since it reads the view; only the file is written
     * on a worker thread. An empty clipPath tells of a failed write.
     */
    @Override
    public void clipPhoto(ClipZoomImageView clipZoomImageView, Activity activity, final String tag) {
        final Bitmap bitmap = clipZoomImageView.clip();
        if (bitmap == null) {
            PhotoPickEvent event = new PhotoPickEvent();
            event.clipFailed = true;
            EventBus.getInstance().post(event);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                PhotoPickEvent event = new PhotoPickEvent();
                // The tag lets the receiver match this event to its clipPhoto call.
                event.tag = tag;
                event.clipPath = "";
                // If no cache file could be made, clipPath stays empty and the event is still
                // posted.
                File file = CacheDir.newFile(CacheDir.TYPE_JPG);
                if (file != null) {
                    try {
                        OutputStream out = new FileOutputStream(file);
                        try {
                            // The crop is written at JPEG quality 90 of 100. The stream closes in
                            // finally even when compress throws, and clipPath is set only after a
                            // clean close.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        } finally {
                            out.close();
                        }
                        event.clipPath = file.getPath();
                    } catch (Exception e) {
                        Logger.error(TAG, "cannot write the crop", e);
                    }
                }
                EventBus.getInstance().post(event);
            }
        }).start();
    }
}
