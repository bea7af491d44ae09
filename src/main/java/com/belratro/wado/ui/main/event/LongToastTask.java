/*
 * Shows a caller-supplied message as a long toast when run. It uses the application context, so
 * only the text is needed. ShortToastTask differs only in duration.
 */
package com.belratro.wado.ui.main.event;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.ui.widget.MessageToast;
import android.widget.Toast;

class LongToastTask
  implements Runnable
{
  final WebAdvertisementFragment$WadoJavaScriptInterface jsInterface;
  final String message;

  LongToastTask(WebAdvertisementFragment$WadoJavaScriptInterface jsInterface, String message)
  {
    this.jsInterface = jsInterface;
    this.message = message;
  }
  
  @Override
  public void run()
  {
    MessageToast.makeText(WadoApplication.getInstance(), this.message, Toast.LENGTH_LONG).show();
  }
}
