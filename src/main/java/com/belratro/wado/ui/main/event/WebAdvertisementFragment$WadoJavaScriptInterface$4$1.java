package com.belratro.wado.ui.main.event;

import android.content.DialogInterface;

import com.umeng.update.UmengUpdateAgent;

class WebAdvertisementFragment$WadoJavaScriptInterface$4$1
  implements DialogInterface.OnClickListener
{
  final WebAdvertisementFragment$WadoJavaScriptInterface$4 updateListener;

  WebAdvertisementFragment$WadoJavaScriptInterface$4$1(WebAdvertisementFragment$WadoJavaScriptInterface$4 updateListener)
  {
    this.updateListener = updateListener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    UmengUpdateAgent.setUpdateListener(null);
  }
}
