package com.belratro.wado.ui.data.videoauth;

import android.media.MediaPlayer;
import android.os.Handler;

class VideoPlayFragment$1 implements MediaPlayer.OnCompletionListener {
  final VideoPlayFragment fragment;

  VideoPlayFragment$1(VideoPlayFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    // The Handler takes the looper of the thread calling onCompletion, so the task runs on that
    // thread.
    new Handler().postDelayed(new VideoPlayFragment$1$1(this), 500L); // 播放结束后延时退出
  }
}
