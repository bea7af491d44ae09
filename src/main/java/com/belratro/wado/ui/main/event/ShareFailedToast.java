/*
 * Shows the short share-failed toast when TopicShareLoadCallback's share call throws. It is posted
 * to the UI thread through the activity and uses the application context.
 */
package com.belratro.wado.ui.main.event;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.ui.widget.MessageToast;
import com.wadoufdg.rthtjhc.R;
import android.widget.Toast;

class ShareFailedToast
  implements Runnable
{
  final TopicShareLoadCallback callback;

  ShareFailedToast(TopicShareLoadCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    MessageToast.makeText(WadoApplication.getInstance(), R.string.share_failed, Toast.LENGTH_SHORT).show();
  }
}
