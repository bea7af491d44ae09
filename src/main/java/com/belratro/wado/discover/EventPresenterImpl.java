/*
 * Fetches pages of special events through DiscoverService and hands them to an EventView, adding a
 * title row whenever an event's status differs from the one before it. lastStatus carries over
 * from one page to the next, so titles come out right only when pages arrive in order; page 0
 * resets it. Answers that reach a detached or inactive view are dropped.
 */
package com.belratro.wado.discover;

import com.belratro.wado.model.models.CategoryBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.DiscoverService;
import com.belratro.wado.view.discover.EventView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads pages of special events, ordered by status (not begun, running, done), and puts a title
 * row before the first event of each status.
 */
public class EventPresenterImpl implements EventPresenter {
    private EventView view;
    private final DiscoverService service;

    /**
     * The status of the last event handed to the view, so a page that goes on with it gets no
     * second title; -1 before the first page.
     */
    private int lastStatus = -1;

    public EventPresenterImpl(EventView view) {
        this.view = view;
        service = RestClient.create(DiscoverService.class);
    }

    @Override
    public void loadEvents(final int page) {
        // Only the first page shows the progress indicator; later pages load without it.
        if (page == 0) {
            view.showProgress();
        }
        service.getEvents(page, new Callback<List<CategoryBean>>() {
            @Override
            public void success(List<CategoryBean> events, Response response) {
                // destroy() may have nulled the view before the network answers; success also
                // skips a view that is no longer active.
                if (view == null || !view.isActive()) {
                    return;
                }
                view.hideProgress();
                if (events == null || events.isEmpty()) {
                    view.onNoMoreData();
                } else if (page == 0) {
                    // Reset so that a refreshed first page starts with a title even when its first
                    // status matches the end of the old list.
                    lastStatus = -1;
                    view.showEvents(withTitles(events));
                } else {
                    view.appendEvents(withTitles(events), page);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (view == null) {
                    return;
                }
                view.hideProgress();
                view.showError(error.getMessage());
            }
        });
    }

    /**
     * Example: with lastStatus -1 and events of status 0, 0, 1, the rows are title(0), event,
     * event, title(1), event, and lastStatus ends at 1. A titleType of -1 marks a real event; any
     * other value marks a title for that status.
     */
    private List<CategoryBean> withTitles(List<CategoryBean> events) {
        List<CategoryBean> rows = new ArrayList<>();
        for (CategoryBean event : events) {
            if (event.getSpecialStatus() != lastStatus) {
                lastStatus = event.getSpecialStatus();
                CategoryBean title = new CategoryBean();
                title.setTitleType(lastStatus);
                rows.add(title);
            }
            event.setTitleType(-1);
            rows.add(event);
        }
        return rows;
    }

    @Override
    public void onItemClick(int position) {
        if (view != null) {
            view.onItemClick(position);
        }
    }

    @Override
    public void destroy() {
        view = null;
    }
}
