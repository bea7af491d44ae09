/*
 * Clears the avatar view reference held by an approved-user row holder; unbind works once, then
 * forgets its target, so a second call throws IllegalStateException.
 */
package com.belratro.wado.ui.main.topic;

import butterknife.Unbinder;

public class TopicApprovedUserAdapterViewHolderUnbinder<T extends TopicApprovedUserFragment.TopicApprovedUserAdapter.ViewHolder>
  implements Unbinder
{
  private T target;

  protected TopicApprovedUserAdapterViewHolderUnbinder(T target)
  {
    this.target = target;
  }

  protected void unbindViews(T target)
  {
    target.mAvatar = null;
  }

  public final void unbind()
  {
    if (this.target == null)
      throw new IllegalStateException("Bindings already cleared.");
    unbindViews(this.target);
    this.target = null;
  }
}
