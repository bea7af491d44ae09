package com.belratro.wado.ui.main.event;

class WebAdvertisementFragment$WadoJavaScriptInterface$8
  implements Runnable
{
  final WebAdvertisementFragment$WadoJavaScriptInterface jsInterface;
  final String title;

  WebAdvertisementFragment$WadoJavaScriptInterface$8(WebAdvertisementFragment$WadoJavaScriptInterface jsInterface, String title)
  {
    this.jsInterface = jsInterface;
    this.title = title;
  }
  
  @Override
  public void run()
  {
    this.jsInterface.baseFragment.setTitle(this.title);
  }
}
