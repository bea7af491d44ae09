package com.belratro.wado.common.image;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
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
     * Plays an animated image (a GIF) once it is shown.
     */
    public ImageLoader autoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public void show() {
        if (url == null) {
            return;
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (resizeOptions != null) {
            request.setResizeOptions(resizeOptions);
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setOldController(view.getController())
                .setAutoPlayAnimations(autoPlay)
                .build());
    }
}
