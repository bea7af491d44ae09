package com.belratro.wado.ui.main.event;

import android.content.DialogInterface;

import com.umeng.update.UmengUpdateAgent;

class WebAdvertisementFragment$WadoJavaScriptInterface$4$2
  implements DialogInterface.OnClickListener
{
  final WebAdvertisementFragment$WadoJavaScriptInterface$4 updateListener;

  WebAdvertisementFragment$WadoJavaScriptInterface$4$2(WebAdvertisementFragment$WadoJavaScriptInterface$4 updateListener)
  {
    this.updateListener = updateListener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.updateListener.jsInterface.showWaitingWindow();
    UmengUpdateAgent.forceUpdate(this.updateListener.jsInterface.baseFragment.getActivity());
  }
}
