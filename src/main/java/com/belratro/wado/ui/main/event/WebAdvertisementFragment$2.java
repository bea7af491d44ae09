package com.belratro.wado.ui.main.event;

import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.model.models.ShareResultBean;
import com.belratro.wado.ui.widget.ShareCallback;

class WebAdvertisementFragment$2
  implements ShareCallback
{
  final WebAdvertisementFragment fragment;
  final BiuBean biuBean;

  WebAdvertisementFragment$2(WebAdvertisementFragment fragment, BiuBean biuBean)
  {
    this.fragment = fragment;
    this.biuBean = biuBean;
  }
  
  @Override
  public void onShareComplete(String channel)
  {
    ShareResultBean shareResult = new ShareResultBean();
    shareResult.setTargetType(3);
    shareResult.setTargetId(Long.toString(this.biuBean.getBiuId()));
    shareResult.setShareType(ClickUtils.getShareType(channel));
    shareResult.setSupplement("");
    this.fragment.shareHelper.reportShare(shareResult);
  }
  
  @Override
  public void onShareError(String channel, String error)
  {
    if (this.fragment.isAdded()) {
      this.fragment.getActivity().runOnUiThread(new WebAdvertisementFragment$2$1(this));
    }
  }
  
  @Override
  public void onShareCancel(String channel) {}
  
  @Override
  public void onShareStart(String channel) {}
}
