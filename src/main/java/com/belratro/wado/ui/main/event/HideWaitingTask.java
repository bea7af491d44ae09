/*
 * Wraps the fragment's hideWaiting call in a Runnable so it can be handed to a UI-thread runner.
 */
package com.belratro.wado.ui.main.event;

class HideWaitingTask
  implements Runnable
{
  final WebAdvertisementFragment$WadoJavaScriptInterface jsInterface;

  HideWaitingTask(WebAdvertisementFragment$WadoJavaScriptInterface jsInterface)
  {
    this.jsInterface = jsInterface;
  }
  
  @Override
  public void run()
  {
    this.jsInterface.baseFragment.hideWaiting();
  }
}
