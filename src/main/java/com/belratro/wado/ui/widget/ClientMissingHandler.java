/*
 * Turns message codes sent to this handler into a hidden loading view plus a short toast. Code 1
 * shows the wechat_client_no_installation string, code 2 the qq_client_no_installation string, and
 * any other code does nothing.
 */
package com.belratro.wado.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.belratro.wado.ui.BaseActivity;
import com.wadoufdg.rthtjhc.R;

class ClientMissingHandler extends Handler
{
  final ShareDialog owner;

  /**
   * ShareDialog builds this on the main looper, so the loading view and the toast are handled on
   * the main thread.
   */
  ClientMissingHandler(ShareDialog shareDialog, Looper looper)
  {
    super(looper);
    owner = shareDialog;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    default:
      break;
    case 1:
        BaseActivity.MainActivity.getInstance().hideLoading();
        com.belratro.wado.ui.widget.MessageToast.makeText(owner.context, owner.context.getString(R.string.wechat_client_no_installation), Toast.LENGTH_SHORT).show();
      break;
    case 2:
      BaseActivity.MainActivity.getInstance().hideLoading();
      com.belratro.wado.ui.widget.MessageToast.makeText(owner.context, owner.context.getString(R.string.qq_client_no_installation), Toast.LENGTH_SHORT).show();
      break;
    }
  }
}
