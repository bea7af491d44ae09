/*
 * Handles the cancel button of VersionCheckListener's not-on-wifi dialog. It removes the Umeng
 * update listener, so later update results are no longer delivered to it.
 */
package com.belratro.wado.ui.main.event;

import android.content.DialogInterface;

import com.umeng.update.UmengUpdateAgent;

class NoWifiCancelListener
  implements DialogInterface.OnClickListener
{
  final VersionCheckListener updateListener;

  NoWifiCancelListener(VersionCheckListener updateListener)
  {
    this.updateListener = updateListener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    UmengUpdateAgent.setUpdateListener(null);
  }
}
