/*
 * Opens a topic category page from a list of category ids or from a name. The static entry points
 * create a presenter, which registers on the event bus in its constructor, records the request and
 * asks the model to load it. A matching TopicCategoryEvent then opens either a special-event
 * detail fragment or a category home fragment in fragment_container, or shows an error toast.
 * After that the presenter hides the fragment's waiting indicator and unregisters. Each presenter
 * stops after its first matching event, so the stored categoryIds and requestCode are what keep it
 * apart from other presenters on the same bus.
 */
package com.belratro.wado.navigation;

import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.topic.TopicCategoryEvent;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.model.logic.topic.TopicModel;
import com.belratro.wado.model.logic.topic.TopicModelImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.discover.SpecialEventDetailFragment;
import com.belratro.wado.ui.hot.TopicCategoryHomeFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

/**
 * Single-use presenter. loadCategory creates one per request, and it unregisters itself on the
 * first matching event it receives.
 */
public class TopicCategoryPresenter implements TopicCategoryContract {
    private String categoryIds;
    private int requestCode;
    private FragmentManager manager;
    private BaseFragment fragment;
    private TopicModel model;

    public TopicCategoryPresenter(FragmentManager manager, BaseFragment fragment) {
        this.manager = manager;
        this.fragment = fragment;
        model = new TopicModelImpl();
        // Registration happens here, before loadTopicCategory is called, so the answer to that
        // request can reach this instance.
        register(null);
    }

    public static void loadCategory(FragmentManager manager, BaseFragment fragment, String categoryIds, int requestCode) {
        if (categoryIds != null && !categoryIds.equals("")) {
            // Only the first id is checked, but the whole string goes to the model. For example,
            // "12,,7" loads "12,,7", while ",7" loads nothing because its first id is empty, and
            // "," splits into an empty array.
            String[] ids = categoryIds.split(",");
            if (ids.length != 0) {
                String firstId = ids[0];
                if (firstId != null && !firstId.equals("")) {
                    new TopicCategoryPresenter(manager, fragment).loadTopicCategory(categoryIds, requestCode);
                }
            }
        }
    }

    /**
     * Opens the page of the category named name (a title or a tag), if name is non-empty.
     */
    public static void open(FragmentManager manager, BaseFragment fragment, String name, int requestCode) {
        if (name != null && !name.equals("")) {
            new TopicCategoryPresenter(manager, fragment).loadTopicCategory(name, requestCode);
        }
    }

    @Override
    public void destroy() {
        EventBus.getInstance().unregister(this);
    }

    public void register(Object unused) {
        EventBus.getInstance().register(this);
    }

    @Override
    public void loadTopicCategory(String categoryIds, int requestCode) {
        // These fields must be set before the model answers, because onTopicCategoryReceived
        // matches incoming events against them.
        this.categoryIds = categoryIds;
        this.requestCode = requestCode;
        model.loadTopicCategory(categoryIds, requestCode);
    }

    @Subscribe
    public void onTopicCategoryReceived(TopicCategoryEvent event) {
        // An event matches when its requestCode is zero or less or equals this one, and its
        // categoryIds is null or a non-empty value equal to the stored one. For example, with
        // stored "5" and code 3, events (0, null) and (3, "5") match, while (3, "") and (4, "5")
        // do not.
        if (event != null && (event.requestCode <= 0 || event.requestCode == requestCode)
                && (event.categoryIds == null || !event.categoryIds.equals("") && event.categoryIds.equals(categoryIds))
                && manager != null && fragment != null) {
            if (event.error == null) {
                if (event.topic == null) {
                    // Nothing to open; progress is still hidden and this presenter ended below.
                } else if (event.topic.isSpecial()) {
                    FragmentNavigator.addFragment(manager, R.id.fragment_container,
                            SpecialEventDetailFragment.newInstance(event.topic), fragment, event.topic.getTitle(), 0);
                } else {
                    FragmentNavigator.addFragment(manager, R.id.fragment_container,
                            TopicCategoryHomeFragment.newInstance(event.topic), fragment, event.topic.getTitle(), 0);
                }
            } else if (event.checkNotFound && WadoApplication.getInstance().getResources()
                    .getString(R.string.event_not_exist).equals(event.error.getMessage())) {
                MessageToast.makeText(WadoApplication.appContext, R.string.category_not_find, Toast.LENGTH_SHORT).show();
            } else {
                MessageToast.makeText(WadoApplication.appContext, event.error.getMessage(), Toast.LENGTH_SHORT).show();
            }
            if (fragment != null) {
                fragment.hideWaiting();
            }
            // Unregistering ends this presenter, and no later event reaches it, even a matching
            // one.
            destroy();
        } else if (manager == null || fragment == null) {
            // A presenter without a manager or fragment cannot open anything, so it hides progress
            // and unregisters. Other non-matching events are ignored.
            if (fragment != null) {
                // A presenter that has no manager or fragment cannot open a page, so it stops on
                // the first event of this type it receives.
                fragment.hideWaiting();
            }
            destroy();
        }
    }
}
