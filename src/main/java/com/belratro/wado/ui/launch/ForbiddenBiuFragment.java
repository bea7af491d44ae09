/*
 * Shows the ban from RestrictionsBean.getBiuBan(): its reason and how long it still lasts.
 * initViews reads the bean from the arguments, computes the seconds left, and either shows the
 * fixed forever text or starts a GagCountDownTimer that reads and decrements gagLeftSeconds and
 * uses timeFormatter on each tick, then pops the back stack when it finishes. onDestroyView
 * cancels that timer.
 */
package com.belratro.wado.ui.launch;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.belratro.wado.presenter.time.TimeFormatter;
import com.belratro.wado.presenter.time.TimeFormatterImpl;
import com.belratro.wado.view.loading.LoadingView;
import com.belratro.wado.model.models.RestrictionsBean;
import com.belratro.wado.ui.BaseFragment;
import com.wadoufdg.rthtjhc.R;

public class ForbiddenBiuFragment extends BaseFragment implements View.OnClickListener,LoadingView {

    static final String TAG = ForbiddenBiuFragment.class.getSimpleName();

    @BindView (R.id.gag_back)
    ImageButton mBack;

    @BindView (R.id.gag_reason)
    TextView mGagReason;

    @BindView (R.id.gag_left_time)
    TextView mGagLeftTime;

    /**
     * Seconds left on the ban, set once in showWaitingView and then decremented by the timer on
     * each tick; it stays 0 when the bean or its ban is null.
     */
    long gagLeftSeconds;

    private GagCountDownTimer countDownTimer;

    TimeFormatter timeFormatter;

    /**
     * The bean is stored under the key "restriction", which showWaitingView reads back with the
     * same key.
     */
    public static ForbiddenBiuFragment newInstance(RestrictionsBean restrictionsBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("restriction",restrictionsBean);
        ForbiddenBiuFragment forbiddenBiuFragment = new ForbiddenBiuFragment();
        forbiddenBiuFragment.setArguments(bundle);
        return forbiddenBiuFragment;
    }

    private void showWaitingView(){
        timeFormatter = new TimeFormatterImpl(this);
        mBack.setBackgroundColor(Color.TRANSPARENT);

        RestrictionsBean restrictionsBean = getArguments().getParcelable("restriction");
        if (restrictionsBean != null && restrictionsBean.getBiuBan() != null){
            String reason = getResources().getString(R.string.forbiddent_to_speak_tip1)
                    + restrictionsBean.getBiuBan().getReason() + getResources().getString(R.string.forbiddent_to_speak_tip2);
            mGagReason.setText(reason);

            gagLeftSeconds = timeFormatter.getLeftSeconds(restrictionsBean.getBiuBan().getUntil());
        }

        // 86400 * 100 is 8,640,000 seconds, or 100 days; anything longer shows the forever text
        // and starts no timer. A 90-second ban starts a 90,000 ms timer ticking every 1000 ms, and
        // zero or negative leaves mGagLeftTime unset.
        if (gagLeftSeconds > 86400 * 100){
            mGagLeftTime.setText(R.string.forbiddent_forever);
        }else if (gagLeftSeconds > 0){
            countDownTimer = new GagCountDownTimer(this,gagLeftSeconds * 1000,1000);
            countDownTimer.start();
        }

        mBack.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forbidden_biu;
    }

    @Override
    protected void initViews() {
        showWaitingView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.gag_back:
                getFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * The LoadingView callbacks below do nothing and isLoading always reports false.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showToast(String message) {

    }

    /**
     * Cancelling before super.onDestroyView keeps later ticks from writing to mGagLeftTime after
     * the views are released.
     */
    @Override
    public void onDestroyView() {
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }
}
