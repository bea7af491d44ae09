/*
 * Sets the ad fragment's title to a given string when run, so a title change can be handed to the
 * UI thread as a Runnable.
 */
package com.belratro.wado.ui.main.event;

class WebTitleTask
  implements Runnable
{
  final WebAdvertisementFragment$WadoJavaScriptInterface jsInterface;
  final String title;

  WebTitleTask(WebAdvertisementFragment$WadoJavaScriptInterface jsInterface, String title)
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
