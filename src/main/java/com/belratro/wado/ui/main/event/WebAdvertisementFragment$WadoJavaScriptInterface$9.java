package com.belratro.wado.ui.main.event;

import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.BiuBean;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class WebAdvertisementFragment$WadoJavaScriptInterface$9
  implements Callback<BiuBean>
{
  final WebAdvertisementFragment$WadoJavaScriptInterface jsInterface;

  WebAdvertisementFragment$WadoJavaScriptInterface$9(WebAdvertisementFragment$WadoJavaScriptInterface jsInterface)
  {
    this.jsInterface = jsInterface;
  }
  
  @Override
  public void failure(RetrofitError error)
  {
    try
    {
      this.jsInterface.dismissWaitingWindow();
      this.jsInterface.baseFragment.getActivity().runOnUiThread(new WebAdvertisementFragment$WadoJavaScriptInterface$9$4(this));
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
        if (biuBean != null && biuBean.getBiuId() >= 1L && biuBean.getTopic() != null && biuBean.getTopic().getTopicId() >= 1L)
        {
          if (biuBean.getState() != 1L)
          {
            this.jsInterface.baseFragment.getActivity().runOnUiThread(new WebAdvertisementFragment$WadoJavaScriptInterface$9$2(this));
          }
          else
          {
            try
            {
              this.jsInterface.outer.shareHelper.share(biuBean, ClickUtils.getShareImagePath(), true);
            }
            catch (Exception e)
            {
              this.jsInterface.dismissWaitingWindow();
              this.jsInterface.baseFragment.getActivity().runOnUiThread(new WebAdvertisementFragment$WadoJavaScriptInterface$9$3(this));
            }
          }
        }
        else
        {
          this.jsInterface.baseFragment.getActivity().runOnUiThread(new WebAdvertisementFragment$WadoJavaScriptInterface$9$1(this));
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
