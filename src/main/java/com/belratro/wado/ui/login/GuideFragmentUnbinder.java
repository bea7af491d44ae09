/*
 * Undoes the view binding of a GuideFragment: unbind nulls its login buttons, the pager and the
 * six scroll views, then forgets the fragment.
 */
package com.belratro.wado.ui.login;

import butterknife.Unbinder;

public class GuideFragmentUnbinder<T extends GuideFragment> implements Unbinder
{

  private T target;

  protected GuideFragmentUnbinder(T target) {

    this.target = target;
  }

  /**
   * Subclasses may override this to clear more fields; unbind calls it before dropping the target,
   * so the target is still non-null here.
   */
  protected void clearFields(T target)
  {
    target.mRegister = null;
    target.mLoginByPhone = null;
    target.mLoginByWechat = null;
    target.mLoginByLogin = null;
    target.mViewPager = null;

    target.mScrollView1 = null;
    target.mScrollView2 = null;
    target.mScrollView3 = null;
    target.mScrollView4 = null;
    target.mScrollView5 = null;
    target.mScrollView6 = null;
  }

  public final void unbind()
  {
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    clearFields(this.target);
    this.target = null;
  }
}
