/*
 * Shows the short share-failure toast for an app share once AppShareCallback posts it. It uses the
 * application context, so it does not need the fragment's activity.
 */
package com.belratro.wado.ui.main.event;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.ui.widget.MessageToast;
import com.wadoufdg.rthtjhc.R;
import android.widget.Toast;

class AppShareErrorToast
  implements Runnable
{
  final AppShareCallback shareCallback;

  AppShareErrorToast(AppShareCallback shareCallback)
  {
    this.shareCallback = shareCallback;
  }
  
  @Override
  public void run()
  {
    MessageToast.makeText(WadoApplication.getInstance(), R.string.dialog_event_share_fail, Toast.LENGTH_SHORT).show();
  }
}
