/*
 * Supplies ViewPager pages for the big-image viewer, with one zoomable PhotoView per entry of the
 * fragment's image list, each paired with a progress bar added to the same container. Pages read
 * the fragment's local paths, remote URLs and secrets by position. A missing local file triggers
 * the fragment's remote download; otherwise the bitmap comes from ImageCache or from a background
 * LoadLocalBigImgTask. Tapping a photo asks the fragment to close, and destroyItem removes the
 * page together with its progress bar.
 */
package com.belratro.wado.ui.chat.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.ui.chat.easemob.task.LoadLocalBigImgTask;
import com.belratro.wado.ui.chat.easemob.utils.ImageCache;
import com.belratro.wado.ui.chat.easemob.widget.PhotoView;
import com.belratro.wado.ui.chat.easemob.widget.PhotoViewAttacher;
import com.wado.app.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class PhotoPagerAdapter extends PagerAdapter {

    final ShowBigImageFragment fragment;

    /**
     * Number of getItemPosition calls still to answer with POSITION_NONE. It starts at the list
     * size, so with 3 images the first 3 calls force their pages to be rebuilt and later calls
     * fall through to the default.
     */
    private int count;

    // Progress bar added alongside each page, removed together with that page.
    private final Map<Object, View> progressBars = new HashMap<Object, View>();

    PhotoPagerAdapter(ShowBigImageFragment imageFragment) {
        this.fragment = imageFragment;
        this.count = fragment.imageUrls.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The object is the PhotoView returned by instantiateItem, which is also the map key, so
        // its progress bar is found and removed along with it.
        View loadLocalPb = progressBars.remove(object);
        if (loadLocalPb != null) {
            container.removeView(loadLocalPb);
        }
    }

    @Override
    public int getCount() {
        return fragment.imageUrls.size();
    }

    @Override
    public int getItemPosition(Object object) {
        if (count > 0) {
            count--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final PhotoView img = new PhotoView(fragment.getActivity());
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                fragment.initWindowParams();
            }
        });
        img.setImageResource(R.drawable.default_photo);
        container.addView(img);

        // 进度条
        final ProgressBar loadLocalPb = new ProgressBar(fragment.getActivity());
        loadLocalPb.setVisibility(View.GONE);
        container.addView(loadLocalPb);
        progressBars.put(img, loadLocalPb);
        // An OutOfMemoryError while loading is logged and swallowed, which leaves the default
        // placeholder shown.
        try {
            loadImage(position, img, loadLocalPb);
        } catch (OutOfMemoryError e) {
            Logger.info(ShowBigImageFragment.TAG, "加载图片" + position + "失败", e);
        }
        return img;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void loadImage(final int position, PhotoView image, final ProgressBar loadLocalPb) {
        // When the local copy is absent, the share-secret header is sent only for a non-empty
        // secret, and downloadRemoteImage rewrites this list entry to the local target path.
        if (fragment.imageUrls.get(position) == null || !new File(fragment.imageUrls.get(position)).exists()) {
            // 有下载链接，则开始下载
            if (fragment.remoteUrls.get(position) != null ) {
                Map<String, String> headers = new HashMap<String, String>();
                if (!TextUtils.isEmpty(fragment.secrets.get(position)))
                    headers.put("share-secret", fragment.secrets.get(position));
                fragment.downloadRemoteImage(fragment.remoteUrls.get(position), headers, position, image);
            } else {
                // 下载地址为空，显示默认图片
                image.setImageResource(R.drawable.default_photo);
            }
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Bitmap bitmap = ImageCache.getInstance().get(fragment.imageUrls.get(position));
        if (bitmap == null) {
            LoadLocalBigImgTask task = new LoadLocalBigImgTask(fragment.getActivity(),
                    fragment.imageUrls.get(position), image, loadLocalPb, 640, 960);
            // From Honeycomb on, tasks are put on the thread pool so several pages can decode at
            // once instead of queueing on the serial default executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                task.execute();
            }
        } else {
            image.setImageBitmap(bitmap);
        }
    }
}
