package com.belratro.wado.ui.manager;

import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.navigation.TopicCategoryPresenter;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.RippleCompleteListener;

/**
 * Opens the category page for the category text that was captured when the row was bound.
 */
class MyCollectionsTopicListAdapter$1 implements RippleCompleteListener {
    final MyCollectionsTopicListAdapter adapter;
    final String category;

    MyCollectionsTopicListAdapter$1(MyCollectionsTopicListAdapter adapter, String category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Fast repeat clicks on the same view id are ignored.
        if(!ClickUtils.isFastClick(rippleView.getId())) {
            TopicCategoryPresenter.open(adapter.fragment.getFragmentManager(), adapter.fragment,
                    this.category, 5);
            // Logs two events: one labelled with the category and one plain click count.
            AnalyticsUtils.onEvent("categoryClick", "category_myApproved",
                    "我赞过的_话题标签点击_" + this.category);
            // 频次
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace",
                    "我赞过的_话题标签点击");
        }
    }
}
