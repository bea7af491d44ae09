package com.belratro.wado.presenter.people;

import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.TopicImageSizeBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.PeopleService;
import com.belratro.wado.model.rest.service.ProfileService;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.publish.PublishPopupBuilder;
import com.belratro.wado.ui.chat.api.ChatApi;
import com.belratro.wado.view.people.PeopleDetailsView;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the profile and the topic pages of the user userInfoId from the backend.
 */
public class PeoplePresenterImpl implements PeoplePresenter {

    /**
     * Topics per page; a shorter page is the last one.
     */
    private static final int PAGE_SIZE = 10;

    private PeopleDetailsView view;

    private final long userInfoId;

    public PeoplePresenterImpl(PeopleDetailsView view, long userInfoId) {
        this.view = view;
        this.userInfoId = userInfoId;
    }

    @Override
    public void loadUser() {
        view.showLoading();
        RestClient.create(ProfileService.class).getUser(userInfoId, new Callback<UserBean>() {
            @Override
            public void success(UserBean userBean, Response response) {
                if (view != null) {
                    view.hideLoading();
                    view.onUserLoaded(userBean);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (view != null) {
                    view.hideLoading();
                    view.showErrorMessage(error.getMessage());
                }
            }
        });
    }

    @Override
    public void loadTopics(final int page) {
        RestClient.create(PeopleService.class).getUserBius(userInfoId, page, PAGE_SIZE,
                new Callback<List<BiuBean>>() {
                    @Override
                    public void success(List<BiuBean> bius, Response response) {
                        if (view == null || !view.isViewAvailable()) {
                            return;
                        }
                        if (bius == null || bius.isEmpty()) {
                            view.onNoMoreTopics();
                        } else {
                            // Sizes are known only once an image has been measured; rows without
                            // one are laid out when the image arrives.
                            view.onTopicsLoaded(page, bius, new HashMap<Long, TopicImageSizeBean>());
                            view.setLoadMoreEnabled(bius.size() >= PAGE_SIZE);
                        }
                        view.onLoadFinished();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (view != null && view.isViewAvailable()) {
                            view.showErrorMessage(error.getMessage());
                            view.onLoadFinished();
                        }
                    }
                });
    }

    @Override
    public void openChat() {
        view.onChatReady(ChatApi.getChatId(view.getContext(), userInfoId));
    }

    @Override
    public void detach() {
        view = null;
    }

    @Override
    public void onDetailClick(long biuId, int position, boolean toReplies) {
        view.openTopicDetail(biuId, toReplies);
    }

    /**
     * The rows of a profile page hide their author, so no user taps arrive here.
     */
    @Override
    public void onUserClick(long userInfoId) {
    }

    /**
     * A PK is answered with a picture in the topic's layout: the camera screen opens from the
     * button in PK mode.
     */
    @Override
    public void onPkClick(BaseFragment fragment, BiuBean biu, int[] location) {
        new PublishPopupBuilder(fragment).setLocation(location).setBiu(biu).show();
    }
}
