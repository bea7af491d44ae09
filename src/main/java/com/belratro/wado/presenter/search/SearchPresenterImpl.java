/*
 * Serves two views from one class. The constructor used decides whether searchView or resultView
 * is set, and the other stays null. A keyword search on SearchView is three requests: users via
 * load, plus searchCategories and searchBius. These are counted down through pending. Each answer
 * updates its own section and then reports to onSearchAnswered. The last one ends the waiting and
 * shows the no-data state if none found anything. The paged list uses search, with one
 * ResultCallback per kind. Callbacks check that their view is still set and active before using
 * it.
 */
package com.belratro.wado.presenter.search;

import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.model.models.CategorySearchBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.DiscoverService;
import com.belratro.wado.model.rest.service.SearchService;
import com.belratro.wado.view.search.SearchResultView;
import com.belratro.wado.view.search.SearchView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Runs the searches of the search page (SearchView) and of the paged result list
 * (SearchResultView) against the backend.
 */
public class SearchPresenterImpl implements SearchPresenter {

    private static final String TAG = SearchPresenterImpl.class.getSimpleName();

    /**
     * Results per page of the paged list; a shorter page is the last one.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Exactly one of these two is set, by the constructor used; destroy() clears both.
     */
    private SearchView searchView;

    private SearchResultView resultView;

    /**
     * Requests of the current keyword search still on the way, and whether any of them found
     * something.
     */
    private int pending;

    private boolean found;

    /**
     * Keyword of the current keyword search; answers for any other keyword are not counted.
     */
    private String searchKeyword;

    public SearchPresenterImpl(SearchView view) {
        this.searchView = view;
    }

    public SearchPresenterImpl(SearchResultView view) {
        this.resultView = view;
    }

    /**
     * isActive matters because answers can arrive after the page has been left.
     */
    private boolean searchViewActive() {
        return searchView != null && searchView.isActive();
    }

    private boolean resultViewActive() {
        return resultView != null && resultView.isActive();
    }

    /**
     * One request of a keyword search answered; after the last one the page stops waiting, and
     * learns when nothing matched.
     */
    private void onSearchAnswered(String keyword, boolean hasResults) {
        // Null-safe comparison. An answer for an earlier keyword, say "ca" arriving after a search
        // for "cat" started, is dropped, so it cannot count down the new search.
        if (keyword == null ? searchKeyword != null : !keyword.equals(searchKeyword)) {
            return;
        }
        // Accumulates with OR, so one non-empty section is enough to avoid showNoData.
        found |= hasResults;
        // Pre-decrement: with pending at 3, the third matching answer brings it to 0 and ends the
        // wait. The count moves even while the view is inactive.
        if (--pending == 0 && searchViewActive()) {
            searchView.onRetry();
            if (!found) {
                searchView.showNoData();
            }
        }
    }

    private static List<CategoryBean> toCategories(List<CategorySearchBean> beans) {
        // Copies only categoryId, title and specialStatus. A null list gives an empty one, so
        // callers can test isEmpty without a null check.
        List<CategoryBean> categories = new ArrayList<>();
        if (beans != null) {
            for (CategorySearchBean bean : beans) {
                CategoryBean category = new CategoryBean();
                category.setCategoryId(bean.categoryId);
                category.setTitle(bean.title);
                category.setSpecialStatus(bean.specialStatus);
                categories.add(category);
            }
        }
        return categories;
    }

    @Override
    public void load(int type, final String keyword) {
        if (type == 1) {
            searchView.onPrepare();
            // The recommendations are a category search with an empty keyword on page 0.
            RestClient.create(DiscoverService.class).searchCategories("", 0,
                    new Callback<List<CategorySearchBean>>() {
                        @Override
                        public void success(List<CategorySearchBean> beans, Response response) {
                            if (searchViewActive()) {
                                searchView.onRetry();
                                List<CategoryBean> categories = toCategories(beans);
                                // An empty answer here calls onEmpty, not showNoData, and this
                                // path never touches pending.
                                if (categories.isEmpty()) {
                                    searchView.onEmpty();
                                } else {
                                    searchView.showRecommend(categories);
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (searchViewActive()) {
                                searchView.onRetry();
                                searchView.showToast(error.getMessage());
                            }
                        }
                    });
        } else {
            // A keyword search sends this and searchCategories and searchBius together.
            pending = 3;
            // Reset before the request so that the state of a previous keyword cannot leak into
            // this search. Setting searchKeyword makes older answers drop out of the count.
            found = false;
            searchKeyword = keyword;
            RestClient.create(SearchService.class).searchUsers(keyword, 1, PAGE_SIZE,
                    new Callback<List<UserBean>>() {
                        @Override
                        public void success(List<UserBean> users, Response response) {
                            // Computed outside the view check, so the section is counted even when
                            // the page is gone.
                            boolean hasResults = users != null && !users.isEmpty();
                            if (searchViewActive()) {
                                if (hasResults) {
                                    searchView.showUsers(users);
                                } else {
                                    // With no users, the users' waiting view is hidden; a failure
                                    // hides it too and shows the message.
                                    searchView.hideWaitingView();
                                }
                            }
                            // Reported after this section updates the view, so a showNoData at the
                            // end comes after this section's own state.
                            onSearchAnswered(keyword, hasResults);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            if (searchViewActive()) {
                                searchView.hideWaitingView();
                                searchView.showToast2(error.getMessage());
                            }
                            onSearchAnswered(keyword, false);
                        }
                    });
        }
    }

    @Override
    public void searchCategories(final String keyword) {
        RestClient.create(DiscoverService.class).searchCategories(keyword, 0,
                new Callback<List<CategorySearchBean>>() {
                    @Override
                    public void success(List<CategorySearchBean> beans, Response response) {
                        // Converted before the view check, because the emptiness is needed for
                        // onSearchAnswered either way.
                        List<CategoryBean> categories = toCategories(beans);
                        if (searchViewActive()) {
                            if (categories.isEmpty()) {
                                // With no categories, initWindowParams is called instead of
                                // showing a list; a failure does the same.
                                searchView.initWindowParams();
                            } else {
                                searchView.showCategories(categories);
                            }
                        }
                        onSearchAnswered(keyword, !categories.isEmpty());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (searchViewActive()) {
                            searchView.initWindowParams();
                            searchView.showToast2(error.getMessage());
                        }
                        onSearchAnswered(keyword, false);
                    }
                });
    }

    @Override
    public void searchBius(final String keyword) {
        RestClient.create(SearchService.class).searchBius(keyword, 1, PAGE_SIZE,
                new Callback<List<BiuBean>>() {
                    @Override
                    public void success(List<BiuBean> bius, Response response) {
                        boolean hasResults = bius != null && !bius.isEmpty();
                        if (searchViewActive()) {
                            if (hasResults) {
                                searchView.showBius(bius);
                            } else {
                                // For works, both no results and a failure show the waiting view.
                                searchView.showWaitingView();
                            }
                        }
                        onSearchAnswered(keyword, hasResults);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (searchViewActive()) {
                            searchView.showWaitingView();
                            searchView.showToast2(error.getMessage());
                        }
                        onSearchAnswered(keyword, false);
                    }
                });
    }

    @Override
    public void search(String keyword, String tag, String type, int page) {
        // tag only labels this log line; it is not sent to the backend.
        Logger.debug(TAG, tag + " " + keyword + " page " + page);
        // Only the first page shows the loading state; later pages extend a list already shown.
        if (page == 1) {
            resultView.showLoading();
        }
        // type must be non-null, and only the three literals send a request. For categories, page
        // 1 of the list is backend page 0.
        if (type.equals("category")) {
            // Category pages count from 0.
            RestClient.create(DiscoverService.class).searchCategories(keyword, page - 1,
                    new ResultCallback<List<CategorySearchBean>>() {
                        @Override
                        void onResult(List<CategorySearchBean> beans) {
                            List<CategoryBean> categories = toCategories(beans);
                            // For categories, a non-empty page is the flag for more pages.
                            resultView.onCategoriesLoaded(categories, !categories.isEmpty());
                        }
                    });
        } else if (type.equals("user")) {
            RestClient.create(SearchService.class).searchUsers(keyword, page, PAGE_SIZE,
                    new ResultCallback<List<UserBean>>() {
                        @Override
                        void onResult(List<UserBean> users) {
                            // Users use a full page as the flag: with PAGE_SIZE 20, 20 users give
                            // true and 19 give false.
                            resultView.onUsersLoaded(users, users.size() >= PAGE_SIZE);
                        }
                    });
        } else if (type.equals("biu")) {
            RestClient.create(SearchService.class).searchBius(keyword, page, PAGE_SIZE,
                    new ResultCallback<List<BiuBean>>() {
                        @Override
                        void onResult(List<BiuBean> bius) {
                            // Same full-page test as for users, with the shared PAGE_SIZE.
                            resultView.onBiusLoaded(bius, bius.size() >= PAGE_SIZE);
                        }
                    });
        }
    }

    /**
     * Hands a page of the result list to resultView while it is shown; a failure stops its
     * waiting and shows the error.
     */
    private abstract class ResultCallback<T extends List<?>> implements Callback<T> {

        /**
         * Called only while resultView is active, and only on success.
         */
        abstract void onResult(T result);

        @Override
        public void success(T result, Response response) {
            if (resultViewActive()) {
                onResult(result);
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // A failure ends both the loading state and further paging, so the list stops asking
            // for more after an error.
            if (resultViewActive()) {
                resultView.hideLoading();
                resultView.onNoMoreData();
                resultView.showError(error.getMessage());
            }
        }
    }

    @Override
    public void destroy() {
        // Requests in flight still finish. Their callbacks then find no active view, and only the
        // keyword counting still runs.
        searchView = null;
        resultView = null;
    }
}
