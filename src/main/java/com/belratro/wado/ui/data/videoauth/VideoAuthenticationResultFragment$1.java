package com.belratro.wado.ui.data.videoauth;

import com.belratro.wado.ui.TopBarClickListener;

/**
 * Top bar handler for the result page. Only the left (back) button acts: it pops the page.
 */
class VideoAuthenticationResultFragment$1 implements TopBarClickListener {
  final VideoAuthenticationResultFragment fragment;

  VideoAuthenticationResultFragment$1(VideoAuthenticationResultFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLeftClick() {
    fragment.getFragmentManager().popBackStack();
  }

  @Override
  public void onRightClick() {

  }

}
