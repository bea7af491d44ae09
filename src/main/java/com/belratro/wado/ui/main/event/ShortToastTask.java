/*
 * Shows the given message as a short toast when run, using the application context rather than the
 * fragment. LongToastTask differs only in duration.
 */
package com.belratro.wado.ui.main.event;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.ui.widget.MessageToast;
import android.widget.Toast;

class ShortToastTask
  implements Runnable
{
  final WebAdvertisementFragment$WadoJavaScriptInterface jsInterface;
  final String message;

  ShortToastTask(WebAdvertisementFragment$WadoJavaScriptInterface jsInterface, String message)
  {
    this.jsInterface = jsInterface;
    this.message = message;
  }
  
  @Override
  public void run()
  {
    MessageToast.makeText(WadoApplication.getInstance(), this.message, Toast.LENGTH_SHORT).show();
  }
}
