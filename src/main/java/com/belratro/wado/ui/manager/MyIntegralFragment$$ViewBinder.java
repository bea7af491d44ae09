/*
 * Binds the view fields of a MyIntegralFragment to the views in its layout for the butterknife
 * ViewBinder contract. bind first creates the unbinder for the target. For each field it then
 * finds the required view by resource id in source and casts it to the field's type. It returns
 * that unbinder so the caller can release the bindings later. The ids here must match the
 * @BindView ids on the fragment's fields, or the lookup for that field fails.
 */
package com.belratro.wado.ui.manager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.wadoufdg.rthtjhc.R;

public class MyIntegralFragment$$ViewBinder<T extends MyIntegralFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup so it already holds the target when bind
        // returns.
        IntegralFragmentUnbinder<T> unbinder = this.createUnbinder(target);
        // The quoted text names the field in the error raised when the id is absent from the
        // layout or the view has the wrong type.
        target.mBackRipple = finder.castView((View)finder.findRequiredView(source, R.id.my_integral_back_ripple, "field 'mBackRipple'"), R.id.my_integral_back_ripple, "field 'mBackRipple'");
        target.mAvailableIntegral = finder.castView((View)finder.findRequiredView(source, R.id.my_integral_available_integral, "field 'mAvailableIntegral'"), R.id.my_integral_available_integral, "field 'mAvailableIntegral'");
        target.mBaseInfoLayout = finder.castView((View)finder.findRequiredView(source, R.id.item_base_info_integral, "field 'mBaseInfoLayout'"), R.id.item_base_info_integral, "field 'mBaseInfoLayout'");
        target.mReplyLayout = finder.castView((View)finder.findRequiredView(source, R.id.item_reply_integral, "field 'mReplyLayout'"), R.id.item_reply_integral, "field 'mReplyLayout'");
        target.mApprovedLayout = finder.castView((View)finder.findRequiredView(source, R.id.item_approved_integral, "field 'mApprovedLayout'"), R.id.item_approved_integral, "field 'mApprovedLayout'");
        target.mRecommendLayout = finder.castView((View)finder.findRequiredView(source, R.id.item_recommended_integral, "field 'mRecommendLayout'"), R.id.item_recommended_integral, "field 'mRecommendLayout'");
        target.mIntegralItemLayout = finder.castView((View)finder.findRequiredView(source, R.id.my_integral_item, "field 'mIntegralItemLayout'"), R.id.my_integral_item, "field 'mIntegralItemLayout'");
        // The five tick images are bound like the layouts; the fragment only changes their
        // visibility.
        target.mBaseInfoTick = finder.castView((View)finder.findRequiredView(source, R.id.base_info_tick, "field 'mBaseInfoTick'"), R.id.base_info_tick, "field 'mBaseInfoTick'");
        target.mLoginTick = finder.castView((View)finder.findRequiredView(source, R.id.login_tick, "field 'mLoginTick'"), R.id.login_tick, "field 'mLoginTick'");
        target.mPublishTick = finder.castView((View)finder.findRequiredView(source, R.id.publish_tick, "field 'mPublishTick'"), R.id.publish_tick, "field 'mPublishTick'");
        target.mApprovedTick = finder.castView((View)finder.findRequiredView(source, R.id.approved_tick, "field 'mApprovedTick'"), R.id.approved_tick, "field 'mApprovedTick'");
        target.mRecommendTick = finder.castView((View)finder.findRequiredView(source, R.id.recommend_tick, "field 'mRecommendTick'"), R.id.recommend_tick, "field 'mRecommendTick'");
        return unbinder;
    }

    /**
     * Protected so a subclass of this binder can supply a different unbinder for the same target.
     */
    protected IntegralFragmentUnbinder<T> createUnbinder(T target) {
        return new IntegralFragmentUnbinder<T>(target);
    }
}
