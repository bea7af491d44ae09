package com.belratro.wado.ui.main.event;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.ui.widget.MessageToast;
import com.wadoufdg.rthtjhc.R;
import android.widget.Toast;

class WebAdvertisementFragment$WadoJavaScriptInterface$9$2
  implements Runnable
{
  final WebAdvertisementFragment$WadoJavaScriptInterface$9 callback;

  WebAdvertisementFragment$WadoJavaScriptInterface$9$2(WebAdvertisementFragment$WadoJavaScriptInterface$9 callback)
  {
    this.callback = callback;
  }
  
  @Override
  public void run()
  {
    MessageToast.makeText(WadoApplication.getInstance(), R.string.personal_data_topic_deleted, Toast.LENGTH_SHORT).show();
  }
}
