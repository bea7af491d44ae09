/*
 * Shows the screen for applying to become a VIP: a header image sized to the screen, a list of
 * conditions, and an apply button backed by a presenter. initViews sizes the image, creates the
 * presenter and asks it to load the conditions and check the current user's apply state, then
 * wires the apply and back buttons. The presenter reports back through the view methods here and
 * is detached when the view is destroyed.
 */
package com.belratro.wado.ui.manager;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.presenter.member.ApplyVipPresenter;
import com.belratro.wado.presenter.member.VipApplyPresenter;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.view.member.ApplyVipView;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

public class ApplyVipFragment extends BaseFragment implements ApplyVipView {

    @BindView(R.id.apply_vip_topbar)
    TopBar mTopbar;

    @BindView(R.id.apply_vip)
    Button mApplyVip;

    @BindView(R.id.apply_vip_title_image)
    ImageView mTopImage;

    @BindView(R.id.apply_vip_ripple)
    RippleView mApplyVipRipple;


    @BindView(R.id.apply_vip_condition_layout)
    LinearLayout mVipConditionLayout;

    ApplyVipPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apply_vip_layout;
    }

    @Override
    protected void initViews() {
        // initWindowParams has to run first because it creates mPresenter, which the apply
        // listener uses.
        initWindowParams();
        showWaitingView();
    }

    private void showWaitingView() {

        // Runs when the ripple completes: it applies for the signed-in user's id and logs the
        // click.
        mApplyVipRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                //点击申请成为达人
                mPresenter.applyVip(AccountManager.getInstance().getUserInfoId());
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "申请达人_点击申请");

            }
        });

        mTopbar.setTopBarClickListener(new TopBarClickListener() {

            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                // Back in the top bar leaves the screen by popping the fragment back stack.
                getFragmentManager().popBackStack();
            }
        });
    }

    private void initWindowParams() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTopImage.getLayoutParams();
        params.width = WadoApplication.screenWidth;
        // Keeps the header at a 907:349 aspect. Multiplying before dividing keeps precision; for
        // example, a width of 1080 gives 1080 * 349 / 907 = 415 px.
        params.height = WadoApplication.screenWidth * 349 / 907;
        mTopImage.setLayoutParams(params);

        mPresenter  = new VipApplyPresenter(this);
        mPresenter.loadConditions();
        mPresenter.checkApplyState(AccountManager.getInstance().getUserInfoId());

    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showHint(String message) {
        MessageToast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showConditions(List<String> list) {
        // Each condition becomes a new 12sp TextView with a 15dp top margin, appended to the
        // layout. Nothing is cleared first, so a second call adds the conditions again.
        for(String condition : list){
            TextView textView = new TextView(getActivity());
            textView.setTextSize(12);
            textView.setTextColor(getResources().getColor(R.color.data_user_name));
            textView.setText(condition);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DimenUtils.dpToPx(15);
            textView.setLayoutParams(layoutParams);
            mVipConditionLayout.addView(textView);
        }

    }

    @Override
    public void showToast(String information) {
        MessageToast.makeText(getActivity(),information, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageCreated() {

    }

    @Override
    public void onPageShow() {
        showDefaultWaiting();
    }

    @Override
    public void onPageHide() {
        hideWaiting();
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity and currently visible.
        return getActivity() != null && isVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mPresenter is still null if initViews never ran, hence the check before detaching.
        if(mPresenter != null){
            mPresenter.detachView();
        }
    }
}
