package com.belratro.wado.ui.data.videoauth;

import com.belratro.wado.ui.TopBarClickListener;

/**
 * Top bar handler for the starting page. Only the left (back) button acts: it pops the page.
 */
class VideoAuthenticationStartingFragment$1 implements TopBarClickListener {
  final VideoAuthenticationStartingFragment fragment;

  VideoAuthenticationStartingFragment$1(VideoAuthenticationStartingFragment fragment) {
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
