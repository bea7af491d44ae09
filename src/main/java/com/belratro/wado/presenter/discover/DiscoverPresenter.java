/*
 * Loads the discover feed and the city content. loadBius and loadCityContent ask the model, and
 * both results arrive as DiscoverHomeEvent on the event bus. The two are told apart by
 * requestType: 1 for the feed and 2 for the city content. Feed entries are filtered in place
 * before they reach the view, and the request tag made for a first page is reused for the pages
 * after it. destroy drops the view and unregisters.
 */
package com.belratro.wado.presenter.discover;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.discover.DiscoverHomeEvent;
import com.belratro.wado.common.utils.IdGenerator;
import com.belratro.wado.model.logic.discover.DiscoverModel;
import com.belratro.wado.model.logic.discover.DiscoverModelImpl;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.view.discover.DiscoverView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

public class DiscoverPresenter implements DiscoverContract {
    private DiscoverView view;
    private String requestTag;
    protected DiscoverModel model;

    public DiscoverPresenter(DiscoverView discoverView) {
        attach(discoverView);
        model = new DiscoverModelImpl();
    }

    // Removes, in place, every entry without a valid id, state 1 or a topic with an image
    protected List<BiuBean> filterValid(List<BiuBean> bius) {
        if (bius == null) {
            bius = null;
        } else {
            int index = 0;
            // The index moves forward only past entries that are kept; after a removal, the next
            // entry slides into the same index. For example, with three entries where only the
            // second is invalid, the index goes 0, then 1, the entry at 1 is removed, the former
            // third entry is checked at 1, and the loop ends at size 2.
            while (index < bius.size()) {
                if (bius.get(index) != null && bius.get(index).getBiuId() > 0L && bius.get(index).getState() == 1L
                        && bius.get(index).getTopic() != null && bius.get(index).getTopic().getTopicId() > 0L
                        && bius.get(index).getTopic().getImageUrl() != null
                        && !bius.get(index).getTopic().getImageUrl().equals("")) {
                    index++;
                    continue;
                }
                bius.remove(index);
            }
        }
        return bius;
    }

    @Override
    public void destroy() {
        view = null;
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void loadBius(long sinceId) {
        // A first page starts a new request tag
        if (sinceId <= 0L) {
            // Later pages with a positive sinceId reuse the tag from the most recent first page.
            // Before any first page has been requested, requestTag is still null.
            requestTag = IdGenerator.newId();
        }
        model.loadBius(sinceId, 30, requestTag);
    }

    public void attach(DiscoverView discoverView) {
        view = discoverView;
        EventBus.getInstance().register(this);
    }

    @Override
    public void loadCityContent() {
        model.loadCityHome(AccountManager.formatCity(WadoApplication.getInstance().getString(R.string.unknown_city)), -1);
    }

    @Subscribe
    public void onDiscoverHomeReceived(DiscoverHomeEvent event) {
        if (event != null && view != null) {
            if (event.error == null) {
                view.hideLoading();
                if (event.requestType == 1) {
                    List<BiuBean> bius = filterValid(event.bius);
                    // If the list is empty after filtering, the empty state is shown, even for a
                    // later page.
                    if (bius != null && bius.size() != 0) {
                        if (event.sinceId == 0L) {
                            // event.bius is the same list that filterValid trimmed in place, so
                            // the first page also receives only valid entries.
                            view.setBius(event.bius);
                        } else {
                            view.appendBius(event.sinceId, bius);
                        }
                    } else {
                        view.showEmpty();
                    }
                } else if (event.requestType == 2) {
                    view.showCityContent(event.cityContent);
                }
            } else {
                view.hideLoading();
                view.showError(event.error.getMessage());
                // For a city content error, showCityContent also receives an explicit null in
                // addition to the error message. A feed error only shows the message.
                if (event.requestType == 2) {
                    view.showCityContent(null);
                }
            }
        }
    }
}
