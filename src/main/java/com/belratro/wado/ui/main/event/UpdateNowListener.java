/*
 * Handles the update-now button of the new-version dialog. It asks Umeng for a package already
 * downloaded for the UpdateResponse that UpdatePopupTask kept. Every call passes the fragment's
 * activity, so the fragment must still be attached when the button is pressed.
 */
package com.belratro.wado.ui.main.event;

import android.content.DialogInterface;

import com.umeng.update.UmengUpdateAgent;

import java.io.File;

class UpdateNowListener
  implements DialogInterface.OnClickListener
{
  final UpdatePopupTask dialogTask;

  UpdateNowListener(UpdatePopupTask dialogTask)
  {
    this.dialogTask = dialogTask;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    File file = UmengUpdateAgent.downloadedFile(this.dialogTask.jsInterface.baseFragment.getActivity(), this.dialogTask.response);
    // Install the downloaded apk if there is one, else download it.
    if (file != null)
    {
      UmengUpdateAgent.startInstall(this.dialogTask.jsInterface.baseFragment.getActivity(), file);
    }
    else
    {
      UmengUpdateAgent.startDownload(this.dialogTask.jsInterface.baseFragment.getActivity(), this.dialogTask.response);
    }
  }
}
