/*
 * Handles the result of a user lookup. On success it stores the first returned user in CacheStore
 * under userId, then loads that user's avatar into the view at 50.6dp square. Failures are ignored
 * and leave the view as it was.
 */
package com.belratro.wado.common.helper;

import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.ui.BaseFragment;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows the avatar of a user fetched for a chat row, and keeps the user for next time.
 */
class AvatarCallback implements Callback<List<UserBean>> {

    private final BaseFragment fragment;

    private final SimpleDraweeView avatarView;

    private final long userId;

    AvatarCallback(BaseFragment fragment, SimpleDraweeView avatarView, long userId) {
        this.fragment = fragment;
        this.avatarView = avatarView;
        this.userId = userId;
    }

    @Override
    public void success(List<UserBean> users, Response response) {
        // A null or empty list caches nothing and leaves the view unchanged.
        if (users == null || users.isEmpty()) {
            return;
        }
        UserBean user = users.get(0);
        CacheStore.putUser(userId, user);
        // A null fragment skips the attach check. The cache write above happens even when the
        // fragment is already detached.
        if (fragment == null || fragment.isAdded()) {
            UiHelper.loadAvatar(avatarView, user.getAvatarUrl(), DimenUtils.dpToPx(50.6f), DimenUtils.dpToPx(50.6f),
                    false);
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
