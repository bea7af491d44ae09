/*
 * Clears the app's cached data on a background thread while a dialog is shown. onPreExecute opens
 * the dialog on the UI thread. doInBackground then wipes in-memory caches, stored lists, Fresco's
 * image caches and the cache directory. onPostExecute reports completion as a toast unless the
 * cancelled flag is set; the integer result appears only in the log line.
 */
package com.belratro.wado.model.cache;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.belratro.wado.common.file.CacheDir;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.belratro.wado.ui.widget.LoadingDialog;
import com.belratro.wado.ui.widget.MessageToast;
import com.wadoufdg.rthtjhc.R;

import java.io.File;

public class DeleteCacheTask extends AsyncTask<Integer, Void, Integer> {


	static final String TAG = DeleteCacheTask.class.getSimpleName();
    /**
     * Checked at post-execute; when true, no toast is shown. It is package-visible and starts
     * false.
     */
    boolean cancelled = false;
	private Context context;
    private LoadingDialog progressDialog;

	DeleteCacheTask self = this; 
	
	public DeleteCacheTask(Context context) {
		this.context = context;
		this.cancelled = false;
	}
	
	/**
	 * Runs on the worker thread. The steps run in a fixed order, and any exception in them is
	 * logged and turns the result into 0.
	 */
	protected Integer deleteCache(Integer... passParam) {
		try {
			Logger.debug(TAG, "start to delete cache.");
			
			CacheController.getInstance().clear();
			
			// delete cache
			CacheStore.remove("bean_list_event_search");
			CacheStore.remove("bean_list_user_search");
			CacheStore.remove("bean_list_personal_album");
			CacheStore.remove("bean_list_events_album");
			CacheStore.remove("bean_list_event_self");
			CacheStore.remove("bean_list_event_attend");
            CacheStore.remove("bean_list_square_channel");
            CacheStore.remove("bean_list_square_activity_user");
            CacheStore.remove("bean_list_square_recommend_biu");
            CacheStore.remove("bean_list_square_recommend_biu_image_size");
            CacheStore.remove("bean_list_square_follow_biu");
            CacheStore.remove("bean_list_square_follow_biu_image_size");
			
			// 删除Fresco中的缓存
			Fresco.getImagePipeline().clearCaches();
			
			// Only the directory's direct entries are deleted, and each delete result is ignored;
			// File.delete leaves a non-empty subdirectory in place.
			File file = CacheDir.get();
			if (file.exists()) {
				File[] files = file.listFiles();
				for (final File f : files) {
					f.delete();
				}
			}
			progressDialog.dismiss();

			try {
				// A short pause before reporting; an interrupt is ignored.
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}

			Logger.info(TAG, "delete cache success");
			
			// The result is 100 minus the percent CacheController reports afterwards, e.g. 20
			// gives 80.
			return (100 - CacheController.getInstance().getCachePercent());
		} catch (Exception ex) {
			Logger.error(TAG, ex.getMessage());
			return 0;
		}
	}
	
	protected void showResult(Integer result) {
		// make toast
		if (!cancelled) {
			MessageToast.makeText(context, 
					R.string.dialog_clear_cache_done, 
					Toast.LENGTH_SHORT).show();
		}
		Logger.info(TAG, "delete cache done. clear " + result + "%");
	}

	@Override
	protected Integer doInBackground(Integer ...passParam) {
		return deleteCache(passParam);
	}

	@Override
	protected void onPostExecute(Integer result) {
		showResult(result);
	}

    @Override
    protected void onPreExecute() {
        // deleteCache dismisses this dialog, so it must exist before doInBackground runs;
        // AsyncTask calls onPreExecute first. The cancel button's listener gets this task.
        progressDialog = new CustomDialogBuilder(context)
                .setTitle(R.string.dialog_clear_cache_title)
                .setMessage(R.string.dialog_clear_cache_tip)
                .setNegativeButton(R.string.dialog_cancel, new CancelClickListener(this))
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
        progressDialog.show();
    }
}
