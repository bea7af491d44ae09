package com.belratro.wado.presenter.member;

import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.MemberService;
import com.belratro.wado.model.rest.service.PeopleService;
import com.belratro.wado.view.member.TopicListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Pages through one list of topics for a TopicListView.
 */
public class TopicListPresenter {

    /**
     * The topics a user published.
     */
    public static final int TOPICS = 0;

    /**
     * The topics a user liked.
     */
    public static final int COLLECTIONS = 1;

    /**
     * The square's recommended feed.
     */
    public static final int SQUARE_RECOMMEND = 2;

    /**
     * The topics of the users followed.
     */
    public static final int SQUARE_FOLLOW = 3;

    /**
     * The topics of one "精选" collection; it has a single page.
     */
    public static final int CHOICE = 4;

    private static final int PAGE_SIZE = 20;

    private TopicListView view;

    private final int list;

    public TopicListPresenter(TopicListView view, int list) {
        this.view = view;
        this.list = list;
    }

    /**
     * id is the user for TOPICS and COLLECTIONS and the collection for CHOICE; the feeds ignore it.
     */
    public void loadTopics(long id, final int page) {
        Callback<List<BiuBean>> callback = new Callback<List<BiuBean>>() {
            @Override
            public void success(List<BiuBean> topics, Response response) {
                if (view != null && view.isViewActive()) {
                    view.onTopicsLoaded(topics, page);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (view != null && view.isViewActive()) {
                    view.onLoadFailed(error.getMessage());
                }
            }
        };
        MemberService service = RestClient.create(MemberService.class);
        switch (list) {
            case TOPICS:
                RestClient.create(PeopleService.class).getUserBius(id, page, PAGE_SIZE, callback);
                break;
            case COLLECTIONS:
                service.getCollections(id, page, callback);
                break;
            case SQUARE_RECOMMEND:
                service.getRecommendFeed(page, callback);
                break;
            case SQUARE_FOLLOW:
                service.getFollowFeed(page, callback);
                break;
            default:
                service.getChoice(id, callback);
                break;
        }
    }

    public void detach() {
        view = null;
    }
}
