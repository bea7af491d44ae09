/*
 * Releases the view references held by one MyCollectionsTopicListAdapter.ViewHolder, so the holder
 * no longer points at its row views. unbind is single use: clearViews nulls the fields, the target
 * reference is then dropped, and a second call finds it null and throws IllegalStateException.
 */
package com.belratro.wado.ui.manager;

import butterknife.Unbinder;

public class CollectionsTopicViewHolderUnbinder<T extends MyCollectionsTopicListAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected CollectionsTopicViewHolderUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearViews(target);
    target = null;
  }

  /**
   * Covers every row view the holder keeps, including both reply and approve counters and the
   * delete and category controls; a view added to the holder must also be nulled here or it
   * outlives unbind.
   */
  protected void clearViews(T target) {
    target.mainLayout = null;
    target.topicLayout = null;
    target.topicText = null;
    target.topicContent = null;
    target.topicImageRipple = null;
    target.topicImage = null;
    target.topicAddress = null;
    target.topicReplyNum = null;
    target.topicReplyNum2 = null;
    target.topicApproveNum = null;
    target.topicApproveNum2 = null;
    target.approveDownLy = null;
    target.approveUpLy = null;
    target.mRecommendIcon = null;
    target.mDeleteItem = null;
    target.topicCategory = null;
    target.topicCategoryRipple = null;
  }
}
