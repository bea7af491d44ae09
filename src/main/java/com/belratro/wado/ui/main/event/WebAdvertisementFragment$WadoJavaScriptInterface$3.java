package com.belratro.wado.ui.main.event;

class WebAdvertisementFragment$WadoJavaScriptInterface$3
  implements Runnable
{
  final WebAdvertisementFragment$WadoJavaScriptInterface jsInterface;

  WebAdvertisementFragment$WadoJavaScriptInterface$3(WebAdvertisementFragment$WadoJavaScriptInterface jsInterface)
  {
    this.jsInterface = jsInterface;
  }
  
  @Override
  public void run()
  {
    this.jsInterface.baseFragment.hideWaiting();
  }
}
