package com.belratro.wado.ui.data.videoauth;

class VideoPlayFragment$1$1 implements Runnable {
  final VideoPlayFragment$1 listener;

  VideoPlayFragment$1$1(VideoPlayFragment$1 listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    // The fragment may already be removed when the delayed task runs.
    if (listener.fragment.isAdded()) {
      listener.fragment.getFragmentManager().popBackStack();
    }
  }
}
