/*
 * Releases the view references of one MyReplyTopicAdapter.ViewHolder on unbind. After clearViews
 * nulls its fields the target reference is dropped, so calling unbind again throws
 * IllegalStateException.
 */
package com.belratro.wado.ui.manager;

import butterknife.Unbinder;

public class ReplyTopicViewHolderUnbinder<T extends MyReplyTopicAdapter.ViewHolder> implements Unbinder {
  private T target;

  protected ReplyTopicViewHolderUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearViews(target);
    target = null;
  }

  /**
   * Clears both the topic part and the reply part of the row.
   */
  protected void clearViews(T target) {
    target.itemLayout = null;
    target.replyTopicTitle = null;
    target.replyTopicText = null;
    target.replyText = null;
    target.replyTime = null;
    target.replyTopicImage = null;
    target.topicLayout = null;
    target.replyLayout = null;
  }
}
