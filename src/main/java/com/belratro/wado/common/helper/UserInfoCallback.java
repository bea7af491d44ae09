/*
 * Retrofit callback for the user lookup behind one chat row. On success it caches the first user
 * under userId. It then fills the name, avatar and, if given, remarks views, but only while
 * nameView's tag still equals the chat account it was created with. A failure is ignored and
 * leaves the row as it was.
 */
package com.belratro.wado.common.helper;

import android.widget.TextView;

import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.UserBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fills a chat row with a user fetched for it (unless the row was reused for another account),
 * and keeps the user for next time.
 */
class UserInfoCallback implements Callback<List<UserBean>> {

    private final String chatAccount;

    private final TextView nameView;

    private final SimpleDraweeView avatarView;

    private final TextView remarksView;

    private final long userId;

    UserInfoCallback(String chatAccount, TextView nameView, SimpleDraweeView avatarView, TextView remarksView,
                     long userId) {
        this.chatAccount = chatAccount;
        this.nameView = nameView;
        this.avatarView = avatarView;
        this.remarksView = remarksView;
        this.userId = userId;
    }

    @Override
    public void success(List<UserBean> users, Response response) {
        // A null or empty answer leaves both the cache and the row untouched.
        if (users == null || users.isEmpty()) {
            return;
        }
        UserBean user = users.get(0);
        // The user is cached before the tag check, so it is kept even when the row has since been
        // rebound to another account.
        CacheStore.putUser(userId, user);
        if (!chatAccount.equals(nameView.getTag())) {
            return;
        }
        nameView.setText(user.getUserName());
        UiHelper.loadAvatar(avatarView, user.getAvatarUrl(), DimenUtils.dpToPx(50.6f), DimenUtils.dpToPx(50.6f), false);
        if (remarksView != null) {
            // An empty or null remark clears the view instead of leaving a reused row's old text;
            // otherwise it is bracketed, e.g. remark "work" becomes "(work)".
            remarksView.setText(user.getRemarks() != null && !user.getRemarks().equals("")
                    ? "(" + user.getRemarks() + ")" : "");
        }
    }

    @Override
    public void failure(RetrofitError error) {
    }
}
