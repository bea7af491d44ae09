package com.belratro.wado.ui.data.videoauth;

import android.content.DialogInterface;

import java.util.List;

class VideoAuthenticationStartingFragment$2 implements DialogInterface.OnClickListener {
  final VideoAuthenticationStartingFragment fragment;

  final List permissions;

  VideoAuthenticationStartingFragment$2(VideoAuthenticationStartingFragment fragment, List permissions) {
    this.fragment = fragment;
    this.permissions = permissions;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Requests every permission collected in checkPermissions with code 12, so
    // onRequestPermissionsResult handles the answer.
    fragment.requestPermissions((String[]) permissions.toArray(new
            String[permissions.size()]), 12);
  }
}
