package com.belratro.wado.ui.data.videoauth;

import android.content.DialogInterface;

import com.belratro.wado.AccountManager;

class VideoAuthenticationResultFragment$2 implements DialogInterface.OnClickListener {
  final VideoAuthenticationResultFragment fragment;

  VideoAuthenticationResultFragment$2(VideoAuthenticationResultFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Runs on the positive button only. The user id is read at click time, not when the dialog is
    // built.
    fragment.presenter.deleteVideo(AccountManager.getInstance().getUserInfoId());
  }
}
