package com.belratro.wado.common.image;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads an image into a drawee view through Fresco: ImageLoader.load(view, url), options, then
 * show().
 */
public final class ImageLoader {

    private final SimpleDraweeView view;

    private final String url;

    private ResizeOptions resizeOptions;

    private boolean autoPlay;

    private ImageDecodeOptions decodeOptions;

    private Activity activity;

    private boolean progressive;

    private boolean round;

    private int width;

    private int height;

    private int maxWidth;

    private int maxHeight;

    private View follower;

    private int followLimit;

    private ImageLoader(SimpleDraweeView view, String url) {
        this.view = view;
        this.url = url;
    }

    public static ImageLoader load(SimpleDraweeView view, String url) {
        return new ImageLoader(view, url);
    }

    /**
     * Decodes the image at about this size, in pixels.
     */
    public ImageLoader resize(int width, int height) {
        resizeOptions = new ResizeOptions(width, height);
        return this;
    }

    /**
     * The image's own size in pixels, 0 when unknown; with maxSize the view is laid out at it.
     */
    public ImageLoader size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Lays the view out at the image's size scaled down to fit in maxWidth x maxHeight; an image of
     * unknown size gets the whole box.
     */
    public ImageLoader maxSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        return this;
    }

    /**
     * Moves follower (laid out at the view's left edge) to the view's right edge, but no further
     * right than limit pixels.
     */
    public ImageLoader follow(View follower, int limit) {
        this.follower = follower;
        this.followLimit = limit;
        return this;
    }

    /**
     * Plays an animated image (a GIF) once it is shown.
     */
    public ImageLoader autoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * Shows a large JPEG as it arrives, coarse first.
     */
    public ImageLoader progressive(boolean progressive) {
        this.progressive = progressive;
        return this;
    }

    /**
     * Crops the image to a circle.
     */
    public ImageLoader setRound(boolean round) {
        this.round = round;
        return this;
    }

    public ImageLoader options(ImageDecodeOptions options) {
        this.decodeOptions = options;
        return this;
    }

    /**
     * Loads only while this activity is alive.
     */
    public ImageLoader with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void show() {
        if (url == null || (activity != null && activity.isFinishing())) {
            return;
        }
        if (maxWidth > 0 && maxHeight > 0) {
            float scale = width > 0 && height > 0
                    ? Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height)) : 1f;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width > 0 && height > 0 ? Math.round(width * scale) : maxWidth;
            params.height = width > 0 && height > 0 ? Math.round(height * scale) : maxHeight;
            view.setLayoutParams(params);
            resizeOptions = new ResizeOptions(params.width, params.height);
            if (follower != null) {
                follower.setTranslationX(Math.min(params.width, followLimit));
            }
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (resizeOptions != null) {
            request.setResizeOptions(resizeOptions);
        }
        if (decodeOptions != null) {
            request.setImageDecodeOptions(decodeOptions);
        }
        request.setProgressiveRenderingEnabled(progressive);
        if (round) {
            view.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setOldController(view.getController())
                .setAutoPlayAnimations(autoPlay)
                .build());
    }
}
