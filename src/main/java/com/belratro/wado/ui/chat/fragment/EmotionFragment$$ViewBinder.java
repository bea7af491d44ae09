/*
 * Returns an unbinder for the target after both required views are assigned; EmotionFragment's
 * initViews reads mEmotionPage and mEmotionPagePointListBg, so this bind has to have run before
 * it.
 */
package com.belratro.wado.ui.chat.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

/**
 * Fills the emotion fragment's view fields from the inflated layout by id.
 */
public class EmotionFragment$$ViewBinder<T extends EmotionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    EmotionFragmentUnbinder<T> unbinder = new EmotionFragmentUnbinder<T>(target);
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // converts the found view to the field's type.
    target.mEmotionPagePointListBg = finder.castView(finder.findRequiredView(source, R.id.emotion_page_point_list_bg, "field 'mEmotionPagePointListBg'"), R.id.emotion_page_point_list_bg, "field 'mEmotionPagePointListBg'");
    target.mEmotionPage = finder.castView(finder.findRequiredView(source, R.id.emotion_page, "field 'mEmotionPage'"), R.id.emotion_page, "field 'mEmotionPage'");
    return unbinder;
  }
}
