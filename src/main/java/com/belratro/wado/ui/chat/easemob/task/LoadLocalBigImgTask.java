/*
 * AsyncTask that shows a progress bar, then decodes the file at path scaled toward width by height
 * on a background thread. Back on the main thread it hides the bar and puts the bitmap into the
 * PhotoView, or the default photo when decoding gives null. A decoded bitmap is also stored in
 * ImageCache under its path.
 */
package com.belratro.wado.ui.chat.easemob.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.belratro.wado.ui.chat.easemob.utils.ImageCache;
import com.belratro.wado.ui.chat.easemob.widget.PhotoView;
import com.easemob.util.ImageUtils;
import com.wadoufdg.rthtjhc.R;

/**
 * Decodes a chat image file at about width x height off the main thread, keeps it in ImageCache
 * and shows it; the progress bar shows meanwhile.
 */
public class LoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap> {

    private final Activity activity;
    private final String path;
    private final PhotoView photoView;
    private final ProgressBar progressBar;
    private final int width;
    private final int height;

    public LoadLocalBigImgTask(Activity activity, String path, PhotoView photoView,
                               ProgressBar progressBar, int width, int height) {
        this.activity = activity;
        this.path = path;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return ImageUtils.decodeScaleImage(path, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
        // If the activity is finishing, the result is dropped after the bar is hidden, and nothing
        // is cached.
        if (activity.isFinishing()) {
            return;
        }
        if (bitmap == null) {
            photoView.setImageResource(R.drawable.default_photo);
        } else {
            // Only non-null bitmaps are cached, so a path that failed to decode is decoded again
            // on the next load.
            ImageCache.getInstance().put(path, bitmap);
            photoView.setImageBitmap(bitmap);
        }
    }
}
