/*
 * Reacts to the outcome of sharing a page from the ad web view. Completion reports a share with
 * target type 5 and id "0" through the outer share helper. Failure shows a toast on the UI thread,
 * and cancel and start are ignored.
 */
package com.belratro.wado.ui.main.event;

import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.ShareResultBean;
import com.belratro.wado.ui.widget.ShareCallback;

class UrlShareCallback
  implements ShareCallback
{
  final UrlShareTask shareTask;

  UrlShareCallback(UrlShareTask shareTask)
  {
    this.shareTask = shareTask;
  }
  
  @Override
  public void onShareComplete(String channel)
  {
    ShareResultBean shareResult = new ShareResultBean();
    shareResult.setTargetType(5);
    shareResult.setShareType(ClickUtils.getShareType(channel));
    shareResult.setTargetId("0");
    shareResult.setSupplement("");
    this.shareTask.jsInterface.outer.shareHelper.reportShare(shareResult);
  }
  
  @Override
  public void onShareError(String channel, String error)
  {
    // Either the fragment or its activity may be gone when the share fails; in that case the error
    // is dropped without a toast.
    if (this.shareTask.jsInterface.baseFragment == null || this.shareTask.jsInterface.baseFragment.getActivity() == null) {
      return;
    }
    this.shareTask.jsInterface.baseFragment.getActivity().runOnUiThread(new UrlShareErrorToast(this));
  }
  
  @Override
  public void onShareCancel(String channel) {}
  
  @Override
  public void onShareStart(String channel) {}
}
