/*
 * Handles the network result of loading an item to share from the ad page. Both outcomes first
 * dismiss the waiting window. A failure shows a not-found toast. On success, the code checks that
 * the fragment is still added, validates the result, and then either shares it through the outer
 * share helper or shows a toast saying why it can't.
 */
package com.belratro.wado.ui.main.event;

import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.BiuBean;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class TopicShareLoadCallback
  implements Callback<BiuBean>
{
  final WebAdvertisementFragment$WadoJavaScriptInterface jsInterface;

  TopicShareLoadCallback(WebAdvertisementFragment$WadoJavaScriptInterface jsInterface)
  {
    this.jsInterface = jsInterface;
  }
  
  @Override
  public void failure(RetrofitError error)
  {
    // A NullPointerException, for example from a detached fragment with no activity, is swallowed,
    // so a late response does nothing.
    try
    {
      this.jsInterface.dismissWaitingWindow();
      this.jsInterface.baseFragment.getActivity().runOnUiThread(new TopicLoadFailedToast(this));
    }
    catch (NullPointerException e) {}
  }
  
  public void handleBiuResult(BiuBean biuBean, Response response)
  {
    try
    {
      this.jsInterface.dismissWaitingWindow();
      if (this.jsInterface.baseFragment.isAdded())
      {
        // A valid result needs a non-null bean whose item id and topic id are both at least 1. For
        // example, a topic id of 0 falls to the not-found toast.
        if (biuBean != null && biuBean.getBiuId() >= 1L && biuBean.getTopic() != null && biuBean.getTopic().getTopicId() >= 1L)
        {
          if (biuBean.getState() != 1L)
          {
            this.jsInterface.baseFragment.getActivity().runOnUiThread(new TopicDeletedToast(this));
          }
          else
          {
            try
            {
              this.jsInterface.outer.shareHelper.share(biuBean, ClickUtils.getShareImagePath(), true);
            }
            catch (Exception e)
            {
              // The window is dismissed again here, in case the failed share call had shown it.
              this.jsInterface.dismissWaitingWindow();
              this.jsInterface.baseFragment.getActivity().runOnUiThread(new ShareFailedToast(this));
            }
          }
        }
        else
        {
          this.jsInterface.baseFragment.getActivity().runOnUiThread(new TopicNotFoundToast(this));
        }
      }
    }
    catch (NullPointerException e) {}
  }
  
  @Override
  public void success(BiuBean biuBean, Response response)
  {
    handleBiuResult(biuBean, response);
  }
}
