package com.belratro.wado.ui.manager;

import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.ui.main.topic.TopicDetailFragment;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.RippleCompleteListener;

/**
 * Attached to topicLayout. Opens the topic detail for the row's bean.
 */
class MyCollectionsTopicListAdapter$3 implements RippleCompleteListener {
    final MyCollectionsTopicListAdapter adapter;
    final int position;

    MyCollectionsTopicListAdapter$3(MyCollectionsTopicListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Fast repeat clicks on the same view id are ignored.
        if(!ClickUtils.isFastClick(rippleView.getId())) {
            // The bean is read at click time, using the position stored at bind time.
            TopicDetailFragment.launch(adapter.fragment, ((BiuBean)adapter.items.get(this.position)).getBiuId());
        }
    }
}
