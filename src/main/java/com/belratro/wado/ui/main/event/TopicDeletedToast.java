/*
 * Shows the topic-deleted toast. TopicShareLoadCallback picks it when a valid item's state is
 * anything other than 1, and runs it on the UI thread.
 */
package com.belratro.wado.ui.main.event;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.ui.widget.MessageToast;
import com.wadoufdg.rthtjhc.R;
import android.widget.Toast;

class TopicDeletedToast
  implements Runnable
{
  final TopicShareLoadCallback callback;

  TopicDeletedToast(TopicShareLoadCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    MessageToast.makeText(WadoApplication.getInstance(), R.string.personal_data_topic_deleted, Toast.LENGTH_SHORT).show();
  }
}
