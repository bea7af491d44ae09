/*
 * Wraps the fragment's default waiting indicator in a Runnable; HideWaitingTask is its counterpart
 * for hiding it.
 */
package com.belratro.wado.ui.main.event;

class ShowWaitingTask
  implements Runnable
{
  final WebAdvertisementFragment$WadoJavaScriptInterface jsInterface;

  ShowWaitingTask(WebAdvertisementFragment$WadoJavaScriptInterface jsInterface)
  {
    this.jsInterface = jsInterface;
  }
  
  @Override
  public void run()
  {
    this.jsInterface.baseFragment.showDefaultWaiting();
  }
}
