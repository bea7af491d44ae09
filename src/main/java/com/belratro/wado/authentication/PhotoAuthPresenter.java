/*
 * Runs photo authentication. The picker built in the constructor passes the chosen path to
 * photoListener, which asks the model to upload it. The upload result comes back as a
 * PhotoUploadResultEvent on the shared event bus. When that result carries a URL, the account gets
 * the URL and bit 0x10 in its third-party state, and the account is cached before the view is
 * told. attach registers on the bus, and destroy unregisters, releases the picker and drops the
 * view, so results that arrive later are ignored.
 */
package com.belratro.wado.authentication;

import android.view.View;

import com.belratro.wado.AccountManager;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.thirdparty.authentication.PhotoUploadResultEvent;
import com.belratro.wado.common.image.GalleryNotifier;
import com.belratro.wado.common.image.PhotoPickerBuilder;
import com.belratro.wado.common.image.PhotoSelectListener;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.logic.thirdparty.authentication.PhotoAuthModel;
import com.belratro.wado.model.logic.thirdparty.authentication.PhotoAuthModelImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.view.thirdparty.authentication.PhotoAuthView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

public class PhotoAuthPresenter implements PhotoAuthContract {
    PhotoAuthModel photoModel;
    PhotoAuthView view;
    private GalleryNotifier dialog;

    public PhotoAuthPresenter(PhotoAuthView photoView, View anchor, BaseFragment fragment) {
        attach(photoView);
        photoModel = new PhotoAuthModelImpl();
        // photoListener is a field initializer, so it is already assigned when build() receives it
        // here.
        dialog = new PhotoPickerBuilder(fragment, anchor, R.id.fragment_container)
                .setShowCamera(true)
                .setCompress(true)
                .setMultiple(false)
                .setSelectListener(photoListener)
                .build();
    }

    PhotoSelectListener photoListener = new PhotoSelectListener() {
        @Override
        public void onPickError(String title) {
            // A title equal to "cancel", in any letter case, only hides loading; every other pick
            // error closes the picker.
            if ("cancel".equalsIgnoreCase(title)) {
                view.hideLoading();
            } else {
                view.dismissPicker();
            }
        }

        @Override
        public void onPickSuccess(List<String> photoPaths) {
            // Only the first path is used, which matches setMultiple(false). The literal text
            // "null" is treated like a missing or empty path and shows the photo_is_null toast.
            if (photoPaths.get(0) != null
                    && !photoPaths.get(0).equals("")
                    && !photoPaths.get(0).equals("null")) {
                view.showLoading();
                photoModel.uploadPhoto(photoPaths.get(0));
            } else {
                view.showToast(view.getContext().getString(R.string.photo_is_null));
                view.hideLoading();
            }
        }
    };

    @Override
    public void destroy() {
        if (dialog != null) {
            dialog.release();
            dialog = null;
        }
        view = null;
        EventBus.getInstance().unregister(this);
    }

    public void attach(PhotoAuthView photoView) {
        view = photoView;
        EventBus.getInstance().register(this);
    }

    @Override
    public GalleryNotifier getDialog() {
        return dialog;
    }

    @Subscribe
    public void getUploadResult(PhotoUploadResultEvent result) {
        // Results that arrive after destroy, or while the view is inactive, are dropped, so the
        // view is never touched after it has been released.
        if (view == null || !view.isActive()) {
            return;
        }
        view.hideLoading();
        // Closing the picker does not depend on success, so an event can dismiss the picker
        // without carrying a URL.
        if (result.closePicker) {
            view.dismissPicker();
        }
        if (result.photoUrl != null) {
            AccountManager.getInstance().setPhotoAuthUrl(result.photoUrl);
            int state = AccountManager.getInstance().getThirdPartyState();
            // bit 0x10 marks the photo authentication as done
            state |= 16;
            // For example, a state of 0x03 becomes 0x13, and a state that already has 0x10 set
            // stays the same.
            AccountManager.getInstance().setThirdPartyState(state);
            // The account is cached only after both the URL and the state have been set, so the
            // saved copy holds both changes.
            CacheStore.save(AccountManager.getInstance(), "bean_personal_info", -1);
            view.onPhotoUploaded(result.photoUrl);
        }
    }
}
