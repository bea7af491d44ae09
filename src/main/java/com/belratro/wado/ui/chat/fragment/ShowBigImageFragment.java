/*
 * Full-screen viewer that pages through chat images from a chosen start index, with a button that
 * copies the current picture into a cache file and registers it with the gallery. newInstance
 * packs the local paths, remote URLs, secrets and start index into arguments, which onCreate reads
 * back. initViews then attaches PhotoPagerAdapter, which reads these lists by position. The lists
 * are shared and mutated: downloadRemoteImage overwrites a position's local path, fetches on a
 * background thread and decodes on the UI thread. Tapping a photo pops the back stack.
 */
package com.belratro.wado.ui.chat.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;
import com.easemob.util.ImageUtils;
import com.easemob.util.PathUtil;
import com.belratro.wado.common.file.CacheDir;
import com.belratro.wado.common.image.GalleryNotifier;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.chat.easemob.utils.ImageCache;
import com.belratro.wado.ui.chat.easemob.widget.PhotoView;
import com.belratro.wado.ui.widget.HackyViewPager;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.ViewPagerScroller;
import com.wado.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShowBigImageFragment extends BaseFragment {

    static final String TAG = ShowBigImageFragment.class.getSimpleName();

    @BindView(R.id.fragment_photo_show_main)
    HackyViewPager mPhotoShowZone;
    @BindView(R.id.save_photo)
    ImageButton mSaveToLocal;
    /**
     * Parallel lists indexed by page position. A null or missing local path means the remote URL
     * at the same index is used.
     */
    List<String> imageUrls, remoteUrls, secrets;
    /**
     * Set once any remote download has been decoded and shown.
     */
    boolean imageLoaded;

    private int photoIndex;

    /**
     * True from an ACTION_DOWN on the pager until the next ACTION_UP.
     */
    public boolean touching = false;

    /**
     * remoteUrls and secrets are read at every position of urls, so they need at least as many
     * entries. The bundle keys must match the ones onCreate reads.
     */
    public static ShowBigImageFragment newInstance(ArrayList<String> urls, ArrayList<String> remoteUrls, ArrayList<String> secrets, int index) {
        ShowBigImageFragment fragment = new ShowBigImageFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("urlList", urls);
        bundle.putStringArrayList("remoteUrlList", remoteUrls);
        bundle.putStringArrayList("secretList", secrets);
        bundle.putInt("photoIndex", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    void downloadRemoteImage(String url, Map<String, String> headers, int position, final PhotoView view) {
        final String remoteUrl = url;
        final Map<String, String> requestHeaders = headers;
        final int index = position;
        // The local target is recorded before downloading, so later page loads and the callbacks
        // below use this same path. For example, a URL ending in x.jpg maps to the image directory
        // plus x.jpg.
        imageUrls.set(index, getLocalImagePath(remoteUrl));
        HttpFileManager httpFileMgr = new HttpFileManager(getActivity(), EMChatConfig.getInstance().getStorageUrl());

        CloudOperationCallback callback = new CloudOperationCallback() {

            @Override
            public void onSuccess(String resultMsg) {
                final Activity activity = getActivity();
                // The fragment may have been detached by the time the download ends; in that case
                // the result is dropped.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        DisplayMetrics metrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int screenWidth = metrics.widthPixels;
                        int screenHeight = metrics.heightPixels;
                        // Decoded on the UI thread, scaled to the current screen size, then cached
                        // under the local path that PhotoPagerAdapter checks first.
                        Bitmap bmp = ImageUtils.decodeScaleImage(imageUrls.get(index), screenWidth, screenHeight);
                        if (bmp == null) {
                            view.setImageResource(R.drawable.default_photo);
                        } else {
                            view.setImageBitmap(bmp);
                            ImageCache.getInstance().put(imageUrls.get(index), bmp);
                            imageLoaded = true;
                        }
                    }
                });
            }

            @Override
            public void onError(String msg) {
                // 下载失败，删除文件缓存
                Logger.warn("###", "offline file transfer error:" + msg);
                // Removes any partial file so that a later page load does not treat it as a
                // finished local copy.
                File file = new File(imageUrls.get(index));
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
            }

            @Override
            public void onProgress(int progress) {
                Logger.info("ease", "Progress: " + progress);
            }
        };

        new Thread(new Runnable() {
            public void run() {
                try {
                    // Exceptions thrown by the download call are reported through onError.
                    httpFileMgr.downloadFile(remoteUrl, imageUrls.get(index), requestHeaders, callback);
                } catch (Exception e) {
                    callback.onError(e.getMessage());
                }

            }
        }).start();
    }

    /**
     * 将当前显示的图片保存到本地
     */
    final void hideWaitingView() throws Exception, OutOfMemoryError {
        String filePath;
        // The source is the local file for the current page when it exists; otherwise the remote
        // URL string is opened as a file path.
        if (imageUrls.get(mPhotoShowZone.getCurrentItem()) == null || !new File(imageUrls.get(mPhotoShowZone.getCurrentItem())).exists()) {
            // 本地大图不存在，则使用远程地址
            filePath = remoteUrls.get(mPhotoShowZone.getCurrentItem());
        } else {
            // 否则使用本地图片
            filePath = imageUrls.get(mPhotoShowZone.getCurrentItem());
        }
        try {
            File filePathRef = CacheDir.newFile(1);

            try (FileInputStream inputStream = new FileInputStream(filePath)) {
                // The whole stream is read into one buffer sized by available() and written to the
                // new cache file in a single write.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);

                try (FileOutputStream fos = new FileOutputStream(filePathRef)) {
                    fos.write(buffer);
                }
            }
            // On success the toast shows the saved path and the gallery is asked to scan it. Any
            // Exception during the copy shows the failure toast instead.
            MessageToast.makeText(getActivity(), getResources().getString(R.string.dialog_save_photo_success) + filePathRef.getPath(), Toast.LENGTH_LONG).show();
            GalleryNotifier.scan(filePathRef.getPath(), getActivity());
        } catch (Exception e) {
            MessageToast.makeText(getActivity(), R.string.dialog_save_photo_fail, Toast.LENGTH_SHORT).show();
            Logger.error("showBigImage", "save image fail", e);
        }
    }

    /**
     * 通过反射替换ViewPager的滚动器
     */
    private void replaceViewPagerScroller() {
        // Swaps in an accelerating scroller through reflection on the declared field mScroller. If the
        // field is missing or not writable, the error is printed and the pager keeps its own.
        try {
            ViewPagerScroller scroller = new ViewPagerScroller(mPhotoShowZone.getContext(), new AccelerateInterpolator());
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(mPhotoShowZone, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public String getLocalImagePath(String remoteUrl) {
        String localImagePath = "";
        // Keeps only the last path segment: a/b/c.jpg becomes the image directory plus /c.jpg,
        // while a name without slashes is appended whole.
        if (remoteUrl.contains("/")) {
            localImagePath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
        } else {
            localImagePath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteUrl;
        }
        return localImagePath;
    }

    public void initWindowParams() {
        // The viewer is closed by popping the back stack, which is what a photo tap triggers.
        getFragmentManager().popBackStack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_show;
    }

    @Override
    protected void initViews() {
        // 初始化显示图像列表视图
        PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(this);
        // setCurrentItem has no effect on a ViewPager without an adapter, so the adapter is set
        // first.
        mPhotoShowZone.setAdapter(photoPagerAdapter);
        mPhotoShowZone.setCurrentItem(photoIndex);
        mPhotoShowZone.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        touching = false;
                        break;
                }
                // Returning false lets the pager still handle the event for swiping and zooming.
                return false;
            }
        });

        // Requires mPhotoShowZone to be bound already, since the new scroller is built from its
        // context and written into it.
        replaceViewPagerScroller();

        // 设置保存为相册按钮
        mSaveToLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Runs the save-to-gallery copy for the current page.
                    hideWaitingView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The keys match those written by newInstance; without arguments the lists stay null.
            photoIndex = getArguments().getInt("photoIndex");
            imageUrls = getArguments().getStringArrayList("urlList");
            remoteUrls = getArguments().getStringArrayList("remoteUrlList");
            secrets = getArguments().getStringArrayList("secretList");
        }
    }

}
