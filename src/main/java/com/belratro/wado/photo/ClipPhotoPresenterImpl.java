/*
 * Drives a photo clipping screen. findPicture and clipPhoto hand their work to a
 * ClipPhotoModelImpl. returnResult handles the PhotoPickEvent results that arrive on the shared
 * event bus, while the presenter is registered there from attachView until destroy. A successful
 * clip stores the clipped path, posts a ClipPhotoEvent carrying that path and the event's tag, and
 * closes the view.
 */
package com.belratro.wado.photo;

import android.support.v4.app.FragmentActivity;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.view.photo.ClipPhotoView;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.ClipPhotoEvent;
import com.belratro.wado.common.Bus.data.photo.PhotoPickEvent;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.biz.photo.ClipPhotoModel;
import com.belratro.wado.model.biz.photo.ClipPhotoModelImpl;
import com.belratro.wado.ui.widget.ClipZoomImageView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

public class ClipPhotoPresenterImpl implements ClipPhotoPresenter {

    private ClipPhotoView view;
    private ClipPhotoModel model;
    private String photoPath;

    public ClipPhotoPresenterImpl(ClipPhotoView view) {
        attachView(view);
        this.model = new ClipPhotoModelImpl();
    }

    @Override
    public void destroy() {
        //撤销对该presenter中的所有事件的订阅
        EventBus.getInstance().unregister(this);
        view = null;
    }

    public void attachView(ClipPhotoView view) {
        //订阅当前presenter的事件
        EventBus.getInstance().register(this);
        this.view = view;
    }

    @Override
    public void clipPhoto(ClipZoomImageView clipZoomImageView, FragmentActivity activity, String shareText) {
        // With a null widget or activity nothing happens: no loading indicator and no model call.
        if (clipZoomImageView != null && activity != null) {
            view.showLoading();

            model.clipPhoto(clipZoomImageView, activity, shareText);
        }
    }

    @Override
    public void findPicture(String photoPath) {
        // A null or empty path shows the find-failure toast without calling the model.
        if (photoPath != null && !photoPath.equals("")) {
            model.loadPicture(photoPath);
        } else {
            view.showToast(WadoApplication.getInstance().getString(R.string.chat_find_picture_fail));
        }
    }

    @Subscribe
    public void returnResult(PhotoPickEvent event) {
        // Events that arrive after destroy, or while the view is inactive, are dropped. Otherwise
        // each set field of one event acts in the order below, so a single event can both show a
        // picture and close the view.
        if (event != null && view != null && view.isActive()) {
            if (event.findFailed) {
                view.showToast(WadoApplication.getInstance().getString(R.string.chat_find_picture_fail));
            }

            if (event.clipFailed) {
                //裁剪失败
                view.hideLoading();

                view.showToast(WadoApplication.getInstance().getString(R.string.clip_photo_fail));
            }

            if (event.picture != null) {
                view.showPicture(event.picture);
            }

            // Any non-null clipPath ends the screen. An empty value means the clip failed and
            // anything else is the clipped file; in both cases loading is hidden and the view
            // closed.
            if (event.clipPath != null) {
                if (event.clipPath.equals("")) {
                    //裁剪失败
                    view.showToast(WadoApplication.getInstance().getString(R.string.clip_photo_fail));
                } else {
                    photoPath = event.clipPath;

                    EventBus.getInstance().post(new ClipPhotoEvent(event.clipPath, event.tag));
                }

                //结束
                view.hideLoading();

                view.close();
            }
        }
    }

}
