/*
 * Deletes the user's authentication video. deleteVideo shows loading and passes the id to the
 * model, and the answer arrives as a VideoDeleteResultEvent on the event bus. On success the video
 * URL is emptied, bits 0x10 and 0x20 of the third-party state are cleared, and the account is
 * cached. A BindStateChangedEvent is then posted for other subscribers. destroy drops the view and
 * unregisters, so any result that arrives afterwards is ignored.
 */
package com.belratro.wado.authentication;

import com.belratro.wado.AccountManager;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.thirdparty.authentication.VideoDeleteResultEvent;
import com.belratro.wado.common.Bus.event.BindStateChangedEvent;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.logic.thirdparty.authentication.VideoDeleteModel;
import com.belratro.wado.model.logic.thirdparty.authentication.VideoDeleteModelImpl;
import com.belratro.wado.view.thirdparty.authentication.VideoDeleteView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

public class VideoDeletePresenter implements AuthResultPresenter {
    private VideoDeleteView view;
    private VideoDeleteModel model;

    public VideoDeletePresenter(VideoDeleteView videoView) {
        attach(videoView);
        model = new VideoDeleteModelImpl();
    }

    @Override
    public void destroy() {
        view = null;
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void deleteVideo(long userInfoId) {
        // The view must still be attached here; calling this after destroy would dereference a
        // null view.
        view.showLoading();
        model.deleteVideo(userInfoId);
    }

    public void attach(VideoDeleteView videoView) {
        view = videoView;
        EventBus.getInstance().register(this);
    }

    @Subscribe
    public void getDeleteResult(VideoDeleteResultEvent result) {
        if (view == null || !view.isActive()) {
            return;
        }
        view.hideLoading();
        // An error takes precedence. An event with no error and success set to false only hides
        // loading.
        if (result.error != null) {
            view.showError(result.error.getMessage());
        } else if (result.success) {
            AccountManager.getInstance().setVideoAuthUrl("");
            int state = AccountManager.getInstance().getThirdPartyState();
            // For example, 0x3F becomes 0x0F, and all bits outside 0x30 are kept.
            state &= (~0x30);//0011 0000
            AccountManager.getInstance().setThirdPartyState(state);
            CacheStore.save(AccountManager.getInstance(), "bean_personal_info", -1);
            // The event is posted after the cache save, so subscribers that read the account state
            // see the cleared bits.
            EventBus.getInstance().post(new BindStateChangedEvent());
            view.showToast(view.getContext().getString(R.string.dialog_cancel_authentication_video_success));
            view.onVideoDeleted();
        }
    }
}
