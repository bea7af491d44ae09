/*
 * Receives the result of a Umeng update check started from the ad page. The waiting window is
 * always dismissed first, and then the code branches on the status. Status 0 shows the new-version
 * popup, 1 says the app is current, 2 asks whether to continue off wifi, and 3 reports that the
 * check failed. Statuses 0, 1 and 3 unregister the listener afterward. In status 2 it stays
 * registered unless the wifi dialog's cancel button removes it.
 */
package com.belratro.wado.ui.main.event;

import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.wadoufdg.rthtjhc.R;

class VersionCheckListener
  implements UmengUpdateListener
{
  final WebAdvertisementFragment$WadoJavaScriptInterface jsInterface;

  VersionCheckListener(WebAdvertisementFragment$WadoJavaScriptInterface jsInterface)
  {
    this.jsInterface = jsInterface;
  }
  
  @Override
  public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo)
  {
    // Any exception is swallowed, so a failing branch shows nothing and can skip unregistering the
    // listener.
    try
    {
      this.jsInterface.dismissWaitingWindow();
      switch (updateStatus)
      {
      case 0: 
        Logger.info(WebAdvertisementFragment.TAG, "Found new version: " + updateInfo.version);
        this.jsInterface.showUpdateVersionPopup(updateInfo);
        
        UmengUpdateAgent.setUpdateListener(null);
        break;
      case 1: 
        Logger.info(WebAdvertisementFragment.TAG, "Already the newest version");
        new CustomDialogBuilder(this.jsInterface.baseFragment.getActivity()).setTitle(R.string.sys_setting_check_version).setMessage(R.string.dialog_already_lastest_version).setPositiveButton(R.string.dialog_ok, null).create().show();
        UmengUpdateAgent.setUpdateListener(null);
        break;
      // Nothing is unregistered here, because the dialog's two buttons decide what happens next.
      case 2: 
        // Not on wifi: the user confirms before the update goes on.
        new CustomDialogBuilder(this.jsInterface.baseFragment.getActivity()).setTitle(R.string.sys_setting_check_version).setMessage(R.string.dialog_no_wifi_confirm).setNegativeButton(R.string.dialog_ok, new NoWifiUpdateListener(this)).setPositiveButton(R.string.dialog_cancel, new NoWifiCancelListener(this)).create().show();
        break;
      case 3: 
        new CustomDialogBuilder(this.jsInterface.baseFragment.getActivity()).setTitle(R.string.sys_setting_check_version).setMessage(R.string.dialog_find_new_version_fail).setPositiveButton(R.string.dialog_ok, null).create().show();
        UmengUpdateAgent.setUpdateListener(null);
        break;
      // Any other status does nothing and leaves the listener registered.
      default: 
        break;
      }
    }
    catch (Exception ex) {}
  }
}
