/*
 * Prepares a topic file for sharing and reports shares to the backend for a ShareListener page.
 * shareFile copies the file on a new thread and posts the outcome to the main looper, where the
 * view is checked before use. submitShareResult sends its report without waiting on the answer;
 * failures are only logged. After release() the view is null, so a copy that finishes later is not
 * delivered.
 */
package com.belratro.wado.presenter.share;

import android.os.Handler;
import android.os.Looper;

import com.belratro.wado.common.file.CacheDir;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.ShareResultBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.TopicService;
import com.belratro.wado.view.share.ShareListener;

import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShareHelperImpl implements ApproveListener2 {

    private static final String TAG = ShareHelperImpl.class.getSimpleName();

    private ShareListener view;

    /**
     * Bound to the main looper so that the copy thread's result reaches the view on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ShareHelperImpl(ShareListener view) {
        this.view = view;
    }

    /**
     * Copies file into the share cache off the main thread, then hands the copy to the page.
     */
    @Override
    public void shareFile(final File file, final BiuBean block) {
        // Runs on the caller's thread before the copy starts, so it needs a view that is still
        // set.
        view.onShareStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The cache type follows the name's ending, case-sensitively: "a.gif" gets a GIF
                // file, while "a.GIF" or "a.jpg" get a JPG one.
                File copy = CacheDir.newFile(file.getName().endsWith(".gif") ? CacheDir.TYPE_GIF : CacheDir.TYPE_JPG);
                // A null copy or a failed write leaves copied false.
                boolean copied = copy != null && CacheDir.writeBytes(CacheDir.readBytes(file.getPath()), copy.getPath());
                // If copying failed, the original path is shared instead, so the page still
                // receives a path.
                final String path = copied ? copy.getPath() : file.getPath();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread, after any release() that ran during the
                        // copy.
                        if (view != null && view.isShareActive()) {
                            // Progress jumps straight to 100; the copy reports no steps in
                            // between.
                            view.onShareProgress(100);
                            view.onShareEnd();
                            view.onShareFile(block, path);
                        }
                    }
                });
            }
        }, "share-file").start();
    }

    @Override
    public void submitShareResult(ShareResultBean result) {
        RestClient.create(TopicService.class).reportShare(result, new Callback<Response>() {
            // A successful report needs no action.
            @Override
            public void success(Response response, Response raw) {
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.error(TAG, "share result not sent", error);
            }
        });
    }

    @Override
    public void release() {
        // A copy already running still finishes; its posted result then finds view null and is
        // dropped.
        view = null;
    }
}
