package com.belratro.wado.ui.main.event;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.ui.widget.MessageToast;
import android.widget.Toast;

class WebAdvertisementFragment$WadoJavaScriptInterface$7
  implements Runnable
{
  final WebAdvertisementFragment$WadoJavaScriptInterface jsInterface;
  final String message;

  WebAdvertisementFragment$WadoJavaScriptInterface$7(WebAdvertisementFragment$WadoJavaScriptInterface jsInterface, String message)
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
