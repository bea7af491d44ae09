package com.belratro.wado.ui.main.people;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.view.people.PeopleDetailsView;
import com.wadoufdg.rthtjhc.R;

/**
 * One part of a topic row's text: the text itself (position is the row) opens the topic, the
 * "#category#" part (position -1) opens the category.
 */
class TopicSpan extends ClickableSpan {

    final PeopleTopicAdapter adapter;

    final String text;

    final BiuBean bean;

    final int position;

    TopicSpan(PeopleTopicAdapter adapter, String text, BiuBean bean, int position) {
        this.adapter = adapter;
        this.text = text;
        this.bean = bean;
        this.position = position;
    }

    /**
     * The category part is drawn in base_color, the text in the row's own colour; no underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        if (position == -1) {
            ds.setColor(WadoApplication.appContext.getResources().getColor(R.color.base_color));
        }
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        if (ClickUtils.isFastClick(widget.getId()) || adapter.busy) {
            return;
        }
        if (position == -1) {
            if (adapter.fragment instanceof PeopleDetailsView) {
                ((PeopleDetailsView) adapter.fragment).onTagClick(bean.getCategories());
            }
        } else if (adapter.topicListener != null) {
            adapter.topicListener.onDetailClick(bean.getBiuId(), position, false);
        }
    }
}
