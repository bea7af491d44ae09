package com.belratro.wado.ui.main.event;

import com.belratro.wado.ui.TopBarClickListener;

class WebAdvertisementFragment$1
  implements TopBarClickListener
{
  final WebAdvertisementFragment fragment;

  WebAdvertisementFragment$1(WebAdvertisementFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onLeftClick()
  {
    this.fragment.getFragmentManager().popBackStack();
  }
  
  
  @Override
  public void onRightClick() {}
}
