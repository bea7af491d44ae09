/*
 * Drops the fragment's user grid and back view references; unbind nulls its target after clearing,
 * so any later call throws IllegalStateException instead of clearing twice.
 */
package com.belratro.wado.ui.main.topic;

import butterknife.Unbinder;

public class TopicApprovedUserFragmentUnbinder<T extends TopicApprovedUserFragment>
  implements Unbinder
{
  private T target;

  protected TopicApprovedUserFragmentUnbinder(T target)
  {
    this.target = target;
  }

  protected void unbindViews(T target)
  {
    target.mUserGrid = null;
    target.mBack = null;
  }

  public final void unbind()
  {
    if (this.target == null)
      throw new IllegalStateException("Bindings already cleared.");
    unbindViews(this.target);
    this.target = null;
  }
}
