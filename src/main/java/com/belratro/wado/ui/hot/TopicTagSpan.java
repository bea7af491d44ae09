/*
 * Clickable text span for a topic tag that draws in the app's base color without an underline. It
 * holds its adapter, tag name and item, but tapping it does nothing.
 */
package com.belratro.wado.ui.hot;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.model.models.BiuBean;
import com.wadoufdg.rthtjhc.R;

class TopicTagSpan extends ClickableSpan {

    final TopicCategoryBigImageAdapter adapter;
    String tagName;
    BiuBean biu;

    public TopicTagSpan(TopicCategoryBigImageAdapter owner, String tagName,
                        BiuBean biu) {
        this.adapter = owner;
        this.tagName = tagName;
        this.biu = biu;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color is read through the application context, so drawing does not depend on the
        // adapter's view context.
        ds.setColor(WadoApplication.appContext.getResources().getColor(R.color.base_color));
        ds.setUnderlineText(false);
    }

    /**
     * Left empty, so a tap on the tag has no effect beyond the span's styling.
     */
    @Override
    public void onClick(View widget) {

    }
}
