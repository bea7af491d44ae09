package com.belratro.wado.authentication;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * What the video authentication page asks of its presenter.
 */
public interface VideoRecordContract {

    void destroy();

    /**
     * Hands on the recorder's result (RESULT_OK with "videoFilePath", or a cancel).
     */
    void onActivityResult(int resultCode, Intent data, FragmentActivity activity);
}
