/*
 * Shows the user's available points and which point-earning tasks are done. initViews reads the
 * user that newInstance stored in the arguments, creates the presenter and wires the back button
 * to pop the back stack. After a 300 ms delay it asks the presenter to load data for the logged-in
 * account and animates the cached experience value. The IntegralView callbacks then update the
 * screen: onLoadStart and onLoadEnd toggle the waiting indicator, showAvailableIntegral replaces
 * and broadcasts the number, and showDailyStatistics marks finished tasks. The presenter is
 * released in onDestroyView.
 */
package com.belratro.wado.ui.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.view.member.IntegralView;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.IntegralEvent;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.DailyStatisticsBean;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.presenter.member.MyIntegralPresenter;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.RiseNumberTextView;
import com.wadoufdg.rthtjhc.R;

public class MyIntegralFragment extends BaseFragment implements IntegralView{

    @BindView(R.id.my_integral_back_ripple)
    RippleView mBackRipple;
    @BindView(R.id.my_integral_available_integral)
    RiseNumberTextView mAvailableIntegral;
    @BindView(R.id.item_base_info_integral)
    RelativeLayout mBaseInfoLayout;
    @BindView(R.id.item_reply_integral)
    RelativeLayout mReplyLayout;
    @BindView(R.id.item_approved_integral)
    RelativeLayout mApprovedLayout;
    @BindView(R.id.item_recommended_integral)
    RelativeLayout mRecommendLayout;
    @BindView(R.id.my_integral_item)
    LinearLayout mIntegralItemLayout;
    @BindView(R.id.base_info_tick)
    ImageView mBaseInfoTick;
    @BindView(R.id.login_tick)
    ImageView mLoginTick;
    @BindView(R.id.publish_tick)
    ImageView mPublishTick;
    @BindView(R.id.approved_tick)
    ImageView mApprovedTick;
    @BindView(R.id.recommend_tick)
    ImageView mRecommendTick;

    /**
     * Stays null until initWindowParams runs, which is why onDestroyView checks it.
     */
    MyIntegralPresenter presenter;
    /**
     * Stays null when the fragment was not built through newInstance or the argument is missing.
     */
    UserBean user;

    public MyIntegralFragment(){
        super();
    }

    /**
     * Stores the user as a Parcelable under "userBean", the same key initWindowParams reads back.
     */
    public static MyIntegralFragment newInstance(UserBean user){
        MyIntegralFragment fragment = new MyIntegralFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("userBean",user);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        initWindowParams();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_integral_layout;
    }


    private void initWindowParams() {
        // Guards against a fragment created without arguments, so user is left null instead of
        // failing.
        if(null != getArguments() && getArguments().containsKey("userBean")){
            user = getArguments().getParcelable("userBean");
        }
        presenter = new MyIntegralPresenter(this);
        mBackRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The back stack is popped only when ClickUtils.isFastClick returns false for this
                // view's id.
                if (!ClickUtils.isFastClick(rippleView.getId())) {
                    getFragmentManager().popBackStack();
                }
            }
        });
        // A Handler built with no arguments posts to the looper of the thread that calls
        // initViews; the work runs 300 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // loadData goes first, so a null user (which throws below) still gets its data.
                try {
                    presenter.loadData(AccountManager.getInstance().getUserInfoId());
                    // The counter animates to the experience value truncated to int over 1000 ms,
                    // with no suffix.
                    mAvailableIntegral.withNumber((int) user.getExperience()).setDuration(1000).setSuffix("").start();
                }catch (NullPointerException ex){

                }
            }
        }, 300);
    }

    @Override
    public void onLoadStart() {
        showDefaultWaiting();
    }

    @Override
    public void onLoadEnd() {
        hideWaiting();
    }

    @Override
    public void onNoData() {

    }

    @Override
    public boolean isViewActive() {
        // True only while the fragment is attached to an activity and visible.
        return getActivity() != null && isVisible();
    }

    @Override
    public void showErrorMessage(String message) {
        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        MessageToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAvailableIntegral(long availableIntegral) {
        // Both -1 and 0 fall back to the cached user's experience, or 0 with no user, and post no
        // event. Any other value is shown and posted as an IntegralEvent. Example: 250 shows 250
        // and posts IntegralEvent(250); 0 with experience 80 shows 80 and posts nothing.
        int avail = 0;
        if(availableIntegral == -1 || availableIntegral==0){
            if(user != null) {
                avail = (int) user.getExperience();
            }
        }else{
            avail = (int)availableIntegral;
            EventBus.getInstance().post(new IntegralEvent(availableIntegral));
        }
        mAvailableIntegral.withNumber((int) avail).setDuration(1000).setSuffix("").start();
    }

    @Override
    public void showDailyStatistics(DailyStatisticsBean dailyStatisticsBean) {
        try {
            // This local user comes from AccountManager, not from the arguments, and hides the
            // field of the same name.
            UserBean user = AccountManager.getInstance();
            if(user!=null) {
                // Each of the five profile fields adds 10 when non-null, so only all five set
                // gives 50. Example: birthday, city and job set gives 30, and the base-info task
                // stays unmarked.
                int complete = 0;
                if (user.getBirthday() != null)
                    complete += 10;
                if (user.getTags() != null)
                    complete += 10;
                if (user.getCity() != null)
                    complete += 10;
                if (user.getSignature() != null)
                    complete += 10;
                if (user.getJob() != null)
                    complete += 10;
                if (complete == 50) {
                    mBaseInfoLayout.setBackgroundResource(R.drawable.effect_task_square_finished);
                    mBaseInfoTick.setVisibility(View.VISIBLE);
                }
            }
            // A daily task counts as done once its current count reaches its upper limit; a
            // missing entry leaves the square unchanged.
            if(dailyStatisticsBean.getReply()!=null&&dailyStatisticsBean.getReply().getCurrent()>=dailyStatisticsBean.getReply().getUtmost()){
                mReplyLayout.setBackgroundResource(R.drawable.effect_task_square_finished);
                mPublishTick.setVisibility(View.VISIBLE);
            }
            if(dailyStatisticsBean.getCollected()!=null&&dailyStatisticsBean.getCollected().getCurrent()>=dailyStatisticsBean.getCollected().getUtmost()){
                mApprovedLayout.setBackgroundResource(R.drawable.effect_task_square_finished);
                mApprovedTick.setVisibility(View.VISIBLE);
            }
            // The recommend task needs only one recommendation (current above 0); its limit is not
            // compared.
            if(dailyStatisticsBean.getRecommend()!=null&&dailyStatisticsBean.getRecommend().getCurrent()>0){
                mRecommendLayout.setBackgroundResource(R.drawable.effect_task_square_finished);
                mRecommendTick.setVisibility(View.VISIBLE);
            }
            // This is reached only if nothing above threw. A null dailyStatisticsBean throws at
            // the reply check, the exception is swallowed, and this step is skipped.
            mIntegralItemLayout.setVisibility(View.VISIBLE);
        }catch(NullPointerException ex){

        }
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, which is null once the fragment is detached.
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is null if the view is destroyed before initViews has run.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
