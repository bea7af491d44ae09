/*
 * Builds the new-version dialog on the fragment's activity, with the given version text as its
 * message. Update-now hands the kept UpdateResponse to UpdateNowListener. Update-later has no
 * listener, so nothing further runs from it.
 */
package com.belratro.wado.ui.main.event;

import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.umeng.update.UpdateResponse;
import com.wadoufdg.rthtjhc.R;

class UpdatePopupTask
  implements Runnable
{
  final WebAdvertisementFragment$WadoJavaScriptInterface jsInterface;
  final String versionInfo;
  final UpdateResponse response;

  UpdatePopupTask(WebAdvertisementFragment$WadoJavaScriptInterface jsInterface, String versionInfo, UpdateResponse response)
  {
    this.jsInterface = jsInterface;
    this.versionInfo = versionInfo;
    this.response = response;
  }
  
  @Override
  public void run()
  {
    new CustomDialogBuilder(this.jsInterface.baseFragment.getActivity()).setTitle(R.string.dialog_find_new_version).setMessage(this.versionInfo).setPositiveButton(R.string.dialog_update_version_now, new UpdateNowListener(this)).setNegativeButton(R.string.dialog_update_version_later, null).create().show();
  }
}
