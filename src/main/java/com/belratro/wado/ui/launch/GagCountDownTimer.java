package com.belratro.wado.ui.launch;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.ui.widget.MessageToast;
import com.wadoufdg.rthtjhc.R;

/**
 * Counts down a ForbiddenBiuFragment ban, reading and writing the fragment's fields directly.
 */
class GagCountDownTimer extends CountDownTimer {

    final ForbiddenBiuFragment fragment;

    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
     */
    public GagCountDownTimer(ForbiddenBiuFragment fragment,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        Logger.info(ForbiddenBiuFragment.TAG,"time count finish.");
        // Needs the fragment to still be attached. onDestroyView cancels the timer, so this does
        // not run after the views are gone.
        MessageToast.makeText(fragment.getActivity(), R.string.forbiddent_to_speak_finish,Toast.LENGTH_SHORT).show();
        fragment.getFragmentManager().popBackStack();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Displays the value before decrementing it, so the first tick shows the full remaining
        // time. The count follows ticks rather than elapsed time.
        fragment.mGagLeftTime.setText(fragment.timeFormatter.formatLeftTime(fragment.gagLeftSeconds));
        fragment.gagLeftSeconds --;
    }
}
