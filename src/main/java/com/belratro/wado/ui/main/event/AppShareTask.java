/*
 * Opens the app-share popup centered on the ad fragment's root view and wires an AppShareCallback
 * back to this task. The fragment and its activity are dereferenced directly, so this must run
 * while the fragment is attached.
 */
package com.belratro.wado.ui.main.event;

import android.view.Gravity;

import com.belratro.wado.ui.widget.ShareDialog;
import com.wadoufdg.rthtjhc.R;

class AppShareTask
  implements Runnable
{
  final WebAdvertisementFragment$WadoJavaScriptInterface jsInterface;

  AppShareTask(WebAdvertisementFragment$WadoJavaScriptInterface jsInterface)
  {
    this.jsInterface = jsInterface;
  }
  
  @Override
  public void run()
  {
    new ShareDialog(this.jsInterface.baseFragment.getActivity().getApplicationContext(), true, new AppShareCallback(this)).createPopup(this.jsInterface.baseFragment.getString(R.string.popup_share_app), true).showAtLocation(this.jsInterface.baseFragment.rootView, Gravity.CENTER, 0, 0);
  }
}
