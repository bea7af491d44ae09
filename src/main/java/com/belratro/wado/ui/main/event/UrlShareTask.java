/*
 * Opens the share popup for a page whose title, text, link and image were given to the JavaScript
 * interface. The popup is centered over the fragment's root view, with a UrlShareCallback for the
 * result. ShareDialog takes the four strings in a different order from this constructor: url,
 * title, image, text.
 */
package com.belratro.wado.ui.main.event;

import android.view.Gravity;

import com.belratro.wado.ui.widget.ShareDialog;
import com.wadoufdg.rthtjhc.R;

class UrlShareTask
  implements Runnable
{
  final WebAdvertisementFragment$WadoJavaScriptInterface jsInterface;
  final String shareTitle;
  final String shareText;
  final String shareUrl;
  final String shareImage;

  UrlShareTask(WebAdvertisementFragment$WadoJavaScriptInterface jsInterface, String shareTitle, String shareText, String shareUrl, String shareImage)
  {
    this.jsInterface = jsInterface;
    this.shareTitle = shareTitle;
    this.shareText = shareText;
    this.shareUrl = shareUrl;
    this.shareImage = shareImage;
  }
  
  @Override
  public void run()
  {
    new ShareDialog(this.jsInterface.baseFragment.getActivity().getApplicationContext(), this.shareUrl, this.shareTitle, this.shareImage, this.shareText, new UrlShareCallback(this)).createPopup(this.jsInterface.baseFragment.getString(R.string.popup_share), true).showAtLocation(this.jsInterface.baseFragment.rootView, Gravity.CENTER, 0, 0);
  }
}
