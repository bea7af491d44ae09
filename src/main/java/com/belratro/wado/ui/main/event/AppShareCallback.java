/*
 * Reacts to the outcome of sharing the app from the ad page's share dialog. A completed share is
 * reported through the outer fragment's share helper, and a failed one shows a toast on the UI
 * thread. Cancel and start are ignored. Both the fragment and the helper are reached through the
 * AppShareTask that created this callback.
 */
package com.belratro.wado.ui.main.event;

import android.app.Activity;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.ShareResultBean;
import com.belratro.wado.ui.widget.ShareCallback;

class AppShareCallback
  implements ShareCallback
{
  final AppShareTask shareTask;

  AppShareCallback(AppShareTask shareTask)
  {
    this.shareTask = shareTask;
  }
  
  @Override
  public void onShareComplete(String channel)
  {
    ShareResultBean shareResult = new ShareResultBean();
    // Target type 4, target id "0" and an empty supplement make up this callback's fixed report;
    // UrlShareCallback sends type 5 instead.
    shareResult.setTargetType(4);
    shareResult.setShareType(ClickUtils.getShareType(channel));
    shareResult.setTargetId("0");
    shareResult.setSupplement("");
    this.shareTask.jsInterface.outer.shareHelper.reportShare(shareResult);
  }
  
  @Override
  public void onShareError(String channel, String error)
  {
    // The fragment or its activity may be gone by the time the share fails, and then the error is
    // dropped silently.
    Activity activity = this.shareTask.jsInterface.baseFragment == null ? null : this.shareTask.jsInterface.baseFragment.getActivity();
    if (activity == null) {
      return;
    }
    // Posting through the activity keeps the toast on the UI thread, whatever thread this callback
    // arrives on.
    activity.runOnUiThread(new AppShareErrorToast(this));
  }
  
  @Override
  public void onShareCancel(String channel) {}
  
  @Override
  public void onShareStart(String channel) {}
}
