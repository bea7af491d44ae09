/*
 * Releases the view references a MyIntegralFragment holds through the Butter Knife Unbinder
 * contract. unbind runs once: clearFields nulls each field, the target is dropped, and a repeat
 * call throws IllegalStateException.
 */
package com.belratro.wado.ui.manager;

import butterknife.Unbinder;

public class IntegralFragmentUnbinder<T extends MyIntegralFragment> implements Unbinder {
  private T target;

  protected IntegralFragmentUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    clearFields(target);
    target = null;
  }

  /**
   * Nulls the available-points view, the item layouts and the five tick views; a subclass override
   * must keep these cleared.
   */
  protected void clearFields(T target) {
    target.mBackRipple = null;
    target.mAvailableIntegral = null;
    target.mBaseInfoLayout = null;
    target.mReplyLayout = null;
    target.mApprovedLayout = null;
    target.mRecommendLayout = null;
    target.mIntegralItemLayout = null;
    target.mBaseInfoTick = null;
    target.mLoginTick = null;
    target.mPublishTick = null;
    target.mApprovedTick = null;
    target.mRecommendTick = null;
  }
}
