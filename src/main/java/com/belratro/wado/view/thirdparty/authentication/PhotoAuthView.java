package com.belratro.wado.view.thirdparty.authentication;

import android.content.Context;

/**
 * The page that uploads an authentication photo, as PhotoAuthPresenter sees it.
 */
public interface PhotoAuthView {

    void showLoading();

    void hideLoading();

    void dismissPicker();

    void showToast(String message);

    Context getContext();

    boolean isActive();

    void onPhotoUploaded(String photoUrl);
}
