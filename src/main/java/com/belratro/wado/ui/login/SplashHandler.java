/*
 * Drives the splash countdown on the thread whose looper it was created on, holding the activity
 * only weakly so queued messages do not keep a finished activity alive.
 */
package com.belratro.wado.ui.login;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Ticks the splash countdown once a second and opens the login screen when it runs out.
 */
class SplashHandler
  extends Handler
{
  private WeakReference<SplashActivity> activityRef;

  public SplashHandler(SplashActivity activity)
  {
    this.activityRef = new WeakReference(activity);
  }

  public void handleMessage(Message msg)
  {
    // Only message code 2 is handled; SplashActivity uses it for every tick.
    if ((msg == null) || (msg.what != 2)) {
      return;
    }
    SplashActivity activity = this.activityRef.get();
    if (activity == null) {
      return;
    }
    try
    {
      if (!activity.skipped)
      {
        // Each tick re-posts itself one second later until the count reaches zero, so at most one
        // tick is pending at a time.
        activity.countdownSeconds--;
        if (activity.countdownSeconds <= 0) {
            activity.goToLogin();
        } else {
            activity.mCountdown.setText(activity.countdownSeconds + "秒");
            sendMessageDelayed(obtainMessage(2), 1000L);
        }
      }
    }
    catch (NullPointerException e)
    {
      e.printStackTrace();
    }
  }
}
