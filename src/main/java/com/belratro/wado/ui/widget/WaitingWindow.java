/*
 * Shows a full-screen transparent overlay holding a waiting dialog, by adding its inflated view
 * directly to the WindowManager. The constructor builds the view and window parameters, and shifts
 * the dialog vertically when the anchor is already laid out. show adds the view, setTip changes
 * its text and dismiss removes it. dismiss only removes something after a successful show.
 */
package com.belratro.wado.ui.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.belratro.wado.WadoApplication;
import com.wadoufdg.rthtjhc.R;

public class WaitingWindow {
  private View contentView;
  private View dialogView;
  private View anchor;
  private WindowManager windowManager;
  private WindowManager.LayoutParams layoutParams;

  public WaitingWindow(Context context, View anchor) {
    this.anchor = anchor;
    this.contentView = LayoutInflater.from(context).inflate(R.layout.window_waiting_dialog, null);
    this.dialogView = contentView.findViewById(R.id.window_waiting_dialog);
    this.windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    this.layoutParams = new WindowManager.LayoutParams();
    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    layoutParams.format = PixelFormat.TRANSPARENT;
    int offset;
    if (anchor != null) {
      // A height of 0 means the anchor has not been measured yet, so the dialog keeps its layout
      // position.
      if((offset = anchor.getHeight()) != 0) {
        final int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // shift the dialog so it is centred over the anchor
        offset = -(WadoApplication.screenHeight - offset) / 2;
        // Example: screen height 1920 and an anchor 320 high at y 400 give offset -(1600)/2 =
        // -800, so the translation is 400 - 800 = -400.
        ViewHelper.setTranslationY(this.dialogView, location[1] + offset);
      }
    }
  }

  public void show()
  {
    // Exceptions are swallowed, so adding the view twice, or with an unusable window token, fails
    // silently instead of crashing.
    try
    {
      this.windowManager.addView(this.contentView, this.layoutParams);
    }
    catch (Exception e)
    {
    }
  }

  public void setTip(int resId)
  {
    if (this.contentView != null)
    {
      TextView textView = (TextView)this.contentView.findViewById(R.id.wait_tip);
      textView.setText(resId);
    }
  }

  public void dismiss()
  {
    // Removing a view that is not attached throws; that exception is ignored, so dismiss does
    // nothing before show or when called again.
    try
    {
      this.windowManager.removeView(this.contentView);
      return;
    }
    catch (Exception e)
    {
    }
  }
}
