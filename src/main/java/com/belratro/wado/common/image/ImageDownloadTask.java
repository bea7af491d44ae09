/*
 * An AsyncTask that copies an HTTP response body into filePath on a background thread, then
 * reports true or false to an optional callback on the main thread. Only a 2xx response is
 * written. Any other status gives false, and so does any exception, which is also logged with the
 * url.
 */
package com.belratro.wado.common.image;

import android.os.AsyncTask;

import com.belratro.wado.common.logger.Logger;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a url into a file off the main thread, then tells the callback on the main thread.
 */
public class ImageDownloadTask extends AsyncTask<Void, Void, Boolean> {

    private static final String TAG = ImageDownloadTask.class.getSimpleName();

    private final String url;

    private final String filePath;

    private final DownloadEndCallback callback;

    public ImageDownloadTask(String url, String filePath, DownloadEndCallback callback) {
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Integer division groups statuses by hundreds, e.g. 204 / 100 = 2 passes and 304
                // / 100 = 3 returns false.
                if (connection.getResponseCode() / 100 != 2) {
                    return false;
                }
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(filePath);
                try {
                    byte[] buffer = new byte[8192];
                    int count;
                    // read returns -1 only at the end of the stream, so the whole body is copied
                    // in 8 KB chunks.
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                return true;
            } finally {
                // This disconnect also runs on the early return for a non-2xx status.
                connection.disconnect();
            }
        } catch (Exception e) {
            Logger.error(TAG, "download failed: " + url, e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean succeed) {
        // Without a callback the download only writes the file.
        if (callback != null) {
            callback.onEnd(succeed);
        }
    }

    /**
     * Told once the download ends.
     */
    public interface DownloadEndCallback {

        void onEnd(boolean succeed);
    }
}
