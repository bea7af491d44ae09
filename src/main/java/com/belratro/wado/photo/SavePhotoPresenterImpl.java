/*
 * Saves one image from a list of shown image paths to a new file and reports the outcome on the
 * view. savePhoto picks the path at an index and trims anything after its image extension. GIFs go
 * through saveImage; other images are decoded and written as JPEG at quality 95. saveImage looks
 * for the encoded bytes in Fresco's encoded memory cache, then in its main and small-image disk
 * caches, and downloads the file only when none of them has it. WebP files are converted before
 * success is reported. Results end in onSaveSuccess, which shows the path and asks GalleryNotifier
 * to scan it, or in onSaveFailed.
 */
package com.belratro.wado.photo;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.Closeables;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PooledByteBufferInputStream;
import com.facebook.imagepipeline.request.ImageRequest;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.view.photo.PhotoShowView;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.image.GalleryNotifier;
import com.belratro.wado.common.image.GifUtils;
import com.belratro.wado.common.image.ImageDownloadTask;
import com.belratro.wado.common.file.CacheDir;
import com.belratro.wado.common.file.WebpUtil;
import com.belratro.wado.common.helper.BitmapLoader;
import com.belratro.wado.common.logger.Logger;
import com.wadoufdg.rthtjhc.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SavePhotoPresenterImpl implements PhotoShowPresenter {

    private static final String TAG = SavePhotoPresenterImpl.class.getSimpleName();
    /**
     * Indexed by savePhoto, so the index must be within this list. destroy sets it to null, so
     * savePhoto must run before destroy.
     */
    private List<String> imagePaths;
    private PhotoShowView view;

    public SavePhotoPresenterImpl(PhotoShowView activity, List<String> imagePaths) {
        attachView(activity);
        this.imagePaths = imagePaths;
    }

    @Override
    public void destroy() {
        //撤销对该presenter中的所有事件的订阅
        EventBus.getInstance().unregister(this);
        view = null;
        imagePaths = null;
    }

    public void attachView(PhotoShowView activity) {
        //订阅当前presenter的事件
        EventBus.getInstance().register(this);
        view = activity;
    }

    //保存照片
    @Override
    public void savePhoto(int index, Context context) {
        // A null file from CacheDir.newFile(1) is reported as a failure. Only the non-GIF branch
        // writes to this file; saveImage creates its own.
        File imageFile = CacheDir.newFile(1);
        if (imageFile == null) {
            onSaveFailed();
            return;
        }

        // GIFs keep their encoded bytes through saveImage instead of being decoded and re-encoded
        // as JPEG.
        if (GifUtils.isGif(imagePaths.get(index))) {
            // For example, a path like x/a.gif?w=200 becomes x/a.gif before the lookup.
            String sharePath = stripExtraSuffix(imagePaths.get(index));
            saveImage(sharePath, context);
        } else {
            view.showProgress();

            //加载分享图地址
            String sharePath = stripExtraSuffix(imagePaths.get(index));

            //加载图片
            Bitmap bitmap;
            bitmap = BitmapLoader.load(sharePath);

            // The progress indicator is already showing here; onSaveFailed hides it again.
            if (bitmap == null) {
                onSaveFailed();
                return;
            }

            FileOutputStream fileOutputStream;
            try {
                fileOutputStream = new FileOutputStream(imageFile);
            } catch (FileNotFoundException e) {
                onSaveFailed();
                return;
            }

            //以JPEG格式压缩保存到文件
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
            try {
                // The file counts as saved only after the stream closes; a close error is reported
                // as a failure.
                fileOutputStream.close();
            } catch (IOException e) {
                onSaveFailed();
                return;
            }

            //保存成功提示
            onSaveSuccess(imageFile.getPath(), context);
        }
    }

    public void saveImage(String imageUri,Context context) {
        // One encoded cache key built from the request URI serves all three cache lookups below.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(imageUri));
        File imageFile = CacheDir.newFile(1);
        File localFile = null;
        if (imageFile != null) {
            // Every .jpg in the new cache file's path is swapped for the URI's text from its last
            // dot. For example, a cache file a.jpg and a URI ending in b.webp give a.webp.
            localFile = new File(imageFile.getPath().replace(".jpg", imageUri.substring(imageUri.lastIndexOf("."))));
        }
        if (localFile == null) {
            view.showMessage(WadoApplication.getInstance().getResources().getString(R.string.dialog_save_photo_fail));
            return;
        }
        File file = null;
        //内存缓存
        CloseableReference<PooledByteBuffer> cachedReference = ImagePipelineFactory.getInstance().getEncodedMemoryCache().get(cacheKey);
        // This first lookup only tests presence and releases its reference at once. The bytes are
        // fetched with a second reference below, which can come back null if the entry left the
        // cache in between.
        boolean inMemoryCache = cachedReference != null;
        CloseableReference.closeSafely(cachedReference);
        if (inMemoryCache) {
            Logger.debug(TAG, "got cache image from fresco EncodedMemoryCache, key:" + cacheKey.toString());
            CloseableReference<PooledByteBuffer> closeableReference = ImagePipelineFactory.getInstance().getEncodedMemoryCache().get(cacheKey);
            if (closeableReference != null) {
                PooledByteBuffer pooledByteBuffer = closeableReference.get();
                byte[] bytes = new byte[pooledByteBuffer.size()];
                PooledByteBufferInputStream pooledByteBufferInputStream = new PooledByteBufferInputStream(pooledByteBuffer);
                try {
                    // One read fills the array sized to the buffer. A read error is only logged,
                    // and the save goes on with whatever the array holds.
                    pooledByteBufferInputStream.read(bytes);
                } catch (Exception e) {
                    Logger.error(TAG, "", e);
                }finally {
                    // The stream and the cache reference are both released before writing, since
                    // the bytes now live in the array.
                    Closeables.closeQuietly(pooledByteBufferInputStream);
                    CloseableReference.closeSafely(closeableReference);
                }
                try {
                    OutputStream os = new FileOutputStream(localFile);
                    try {
                        os.write(bytes, 0, bytes.length);
                        os.flush();
                        // For WebP, success is reported by the conversion with the converted path,
                        // not localFile.
                        if(imageUri.contains(".webp")){
                            view.showProgress();
                            convertWebp(localFile,context);
                        }else {
                            onSaveSuccess(localFile.getPath(),context);
                        }
                    } finally {
                        os.close();
                    }
                    // Returning skips the disk caches and the download. If writing threw, control
                    // falls through with file still null and the image is downloaded instead.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Logger.debug(TAG, "can not get cache image from fresco EncodedMemoryCache");
            }
            //本地磁盘缓存
        } else if (ImagePipelineFactory.getInstance().getMainDiskStorageCache().hasKey(cacheKey)) {
            file = ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey)).getFile();
        } else if (ImagePipelineFactory.getInstance().getSmallImageDiskStorageCache().hasKey(cacheKey)) {
            file = ((FileBinaryResource) ImagePipelineFactory.getInstance().getSmallImageDiskStorageCache().getResource(cacheKey)).getFile();

        }
        // file is set only by a disk-cache hit. A memory-cache miss after the presence check, or a
        // failed write from memory, also lands in the download branch.
        if (file != null) {
            try {
                Logger.debug(TAG, "got image from fresco local cache, key : " + cacheKey.toString());
                CacheDir.copy(file.getPath(), localFile.getPath());
                if(imageUri.contains(".webp")){
                    view.showProgress();
                    convertWebp(localFile,context);
                }else {
                    onSaveSuccess(localFile.getPath(),context);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onSaveFailed();
            }
        } else {
            view.showProgress();
            downloadImage(imageUri,localFile,context);
        }

    }

    /**
     * The download writes to localFile and calls back with a success flag. On success it takes the
     * same WebP-or-done branch as the cache paths; it does not call showProgress itself because
     * saveImage already has.
     */
    private void downloadImage(String imageUri,File localFile,Context context) {
        ImageDownloadTask imageDownloadTask = new ImageDownloadTask(imageUri,
                localFile.getPath(),new ImageDownloadTask.DownloadEndCallback() {
                    @Override
                    public void onEnd(boolean succeed) {
                        if (succeed) {
                            if(imageUri.contains(".webp")){
                                convertWebp(localFile,context);
                            }else {
                                onSaveSuccess(localFile.getPath(),context);
                            }
                            return;
                        }
                        onSaveFailed();
                    }
                });
        imageDownloadTask.execute();
    }

    private void convertWebp(File localFile, Context context) {

        // Conversion runs on an IO thread and its result arrives on the main thread, where the
        // view is updated. A null result, or a path whose file does not exist, counts as a
        // failure, as does an error.
        WebpUtil.convert(localFile.getPath())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if(s!=null&&new File(s).exists()){
                            onSaveSuccess(s,context);
                        }else {
                            onSaveFailed();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onSaveFailed();
                    }
                });
    }

    /**
     * view is null after destroy, so a late result would throw here. The NullPointerException is
     * caught and logged instead.
     */
    final void onSaveFailed() {
        try {
            view.hideProgress();
            view.showMessage(WadoApplication.getInstance().getResources().getString(R.string.dialog_save_photo_fail));
        } catch (NullPointerException e) {
            Logger.error(TAG, "", e);
        }
    }

    /**
     * A late success after destroy is caught the same way but not logged; the gallery scan is
     * skipped too, because the message is shown first.
     */
    final void onSaveSuccess(String path,Context context) {
        try {
            // The saved file's path is appended to the success text.
            view.showMessage(WadoApplication.getInstance().getResources().getString(R.string.dialog_save_photo_success) + path);
            GalleryNotifier.scan(path,context);
            view.hideProgress();

        } catch (NullPointerException e) {
        }
    }

    /**
     * Keeps the text up to the first .jpg, .png, .gif or .webp and puts that extension back. The
     * extensions are tested in that order, so a path containing both .png and .jpg is cut at .jpg.
     * For example, x/a.jpg_200x200 becomes x/a.jpg. A path with none of them is returned
     * unchanged, and null becomes an empty string.
     */
    @Override
    public String stripExtraSuffix(String path) {
        if (path != null) {
            if (path.contains(".jpg")) {
                path = path.split("\\.jpg")[0] + ".jpg";
            } else if (path.contains(".png")) {
                path = path.split("\\.png")[0] + ".png";
            } else if (path.contains(".gif")) {
                path = path.split("\\.gif")[0] + ".gif";
            } else if (path.contains(".webp")) {
                path = path.split("\\.webp")[0] + ".webp";
            }
        } else {
            path = "";
        }
        return path;
    }

}
