/*
 * Releases SplashActivity's five bound views on unbind, nulling the fields and then its own
 * reference to the activity.
 */
package com.belratro.wado.ui.login;

import butterknife.Unbinder;

public class SplashActivityUnbinder<T extends SplashActivity> implements Unbinder {

  private T target;

  protected SplashActivityUnbinder(T target) { this.target = target; }

  protected void clearFields(T target) {
    target.mAdvertisementImg = null;
    target.mWelcomeLayout = null;
    target.mMarketLogo = null;
    target.mCountdown = null;
    target.mCountdownLy = null;
  }

  @Override
  public final void unbind() {

    // A second call throws because the first one nulls target.
    if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
    clearFields(target);
    target = null;
  }
}
