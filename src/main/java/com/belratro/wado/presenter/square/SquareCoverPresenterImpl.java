/*
 * Fetches covers one page at a time from the member service into choices and hands each page to
 * the view. Page 0 replaces both the list and the view's content, and later pages append to them.
 * The loading flag lets only one request run at a time. doClick reads choices by the same
 * positions the view shows, so the view must show exactly what showChoices and appendChoices give
 * it.
 */
package com.belratro.wado.presenter.square;

import com.belratro.wado.model.models.MasterpieceBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.MemberService;
import com.belratro.wado.view.square.SquareCoverView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SquareCoverPresenterImpl implements SquareCoverPresenter {

    /**
     * Null after destroy; each callback and doClick check it before use.
     */
    private SquareCoverView view;

    /**
     * The covers in list order, as the view shows them.
     */
    private final List<MasterpieceBean> choices = new ArrayList<>();

    /**
     * A page being loaded, so a second scroll to the bottom asks for nothing more.
     */
    private boolean loading;

    public SquareCoverPresenterImpl(SquareCoverView view) {
        this.view = view;
    }

    @Override
    public void loadChoices(final int page) {
        // Any call made while a request is out is dropped, page 0 included, so a refresh during a
        // page load does nothing.
        if (loading) {
            return;
        }
        loading = true;
        RestClient.create(MemberService.class).getChoices(page, new Callback<List<MasterpieceBean>>() {
            @Override
            public void success(List<MasterpieceBean> masterpieces, Response response) {
                // Cleared before the view check, so an answer that arrives after destroy still
                // frees the next load.
                loading = false;
                if (view == null || !view.isActive()) {
                    return;
                }
                // Page 0 replaces the list: the old covers go even when the new page comes back
                // empty, and doClick then ignores every position.
                if (page == 0) {
                    choices.clear();
                }
                if (masterpieces == null || masterpieces.isEmpty()) {
                    if (page == 0) {
                        view.hideWaitingView();
                    } else {
                        view.stopRefreshing();
                    }
                    return;
                }
                // Example: pages 0 and 1 with 20 covers each leave 40 in choices, and position 25
                // is the sixth cover of page 1.
                choices.addAll(masterpieces);
                if (page == 0) {
                    view.showChoices(masterpieces);
                } else {
                    view.appendChoices(masterpieces);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loading = false;
                if (view != null && view.isActive()) {
                    view.showErrorMessage(error.getMessage());
                }
            }
        });
    }

    @Override
    public void doClick(int position) {
        if (view != null && position >= 0 && position < choices.size()) {
            MasterpieceBean choice = choices.get(position);
            view.openChoice(choice.getMasterpieceId(), choice.getTitle());
        }
    }

    @Override
    public void destroy() {
        view = null;
    }
}
