/*
 * Handles the confirm button of the not-on-wifi dialog. It shows the waiting window first and then
 * asks Umeng to force an update for the fragment's activity. The update listener stays registered
 * at this point.
 */
package com.belratro.wado.ui.main.event;

import android.content.DialogInterface;

import com.umeng.update.UmengUpdateAgent;

class NoWifiUpdateListener
  implements DialogInterface.OnClickListener
{
  final VersionCheckListener updateListener;

  NoWifiUpdateListener(VersionCheckListener updateListener)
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
