/*
 * Draws a topic tag inside text as a clickable span in the app's base color without underline.
 * Clicking it opens the tag's category page from the owning topic detail fragment and records two
 * analytics events.
 */
package com.belratro.wado.ui.main.topic;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.navigation.TopicCategoryPresenter;
import com.wadoufdg.rthtjhc.R;

import java.lang.ref.WeakReference;

class TopicTagSpan extends ClickableSpan {
    /**
     * Held weakly so the span does not keep the fragment reachable.
     */
    WeakReference<TopicDetailFragment> fragmentRef;

    String tagName;
    String text;

    public TopicTagSpan(final String text, final String  tag, final TopicDetailFragment topicDetailFragment){
        this.text = text;
        tagName = tag;
        fragmentRef = new WeakReference<>(topicDetailFragment);
    }

    @Override
    public void onClick(final View widget) {
        // Repeated taps on the same view id inside the fast-click window are ignored. Otherwise a
        // waiting indicator is shown before the category page is opened with the fragment's
        // manager and the tag name.
        if(!ClickUtils.isFastClick(widget.getId())){
            fragmentRef.get().showDefaultWaiting();
            TopicCategoryPresenter.open(fragmentRef.get().getFragmentManager(), fragmentRef.get(), tagName, 21);
            AnalyticsUtils.onEvent("categoryClick", "category_peopleTopic","话题详情_话题标签点击_"+tagName);
            AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "话题详情_分类标签");

        }


    }

    @Override
    public void updateDrawState(final TextPaint ds) {
        ds.setColor(WadoApplication.appContext.getResources().getColor(R.color.base_color));
        ds.setUnderlineText(false);
    }
}
