/*
 * Shows the topic-not-found toast when the request succeeds but the result is null or lacks a
 * positive item id and topic id.
 */
package com.belratro.wado.ui.main.event;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.ui.widget.MessageToast;
import com.wadoufdg.rthtjhc.R;
import android.widget.Toast;

class TopicNotFoundToast
  implements Runnable
{
  final TopicShareLoadCallback callback;

  TopicNotFoundToast(TopicShareLoadCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    MessageToast.makeText(WadoApplication.getInstance(), R.string.topic_can_not_find, Toast.LENGTH_SHORT).show();
  }
}
