/*
 * Binds the apply-VIP fragment's five views from a layout source onto its fields and returns an
 * unbinder for later release. bind casts the raw target and delegates to bindViews. That method
 * creates the unbinder first, then asks the finder for a required view for each id and casts it to
 * the field's type.
 */
package com.belratro.wado.ui.manager;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

public class ApplyVipFragment$$ViewBinder<T extends ApplyVipFragment> implements ViewBinder {
    public Unbinder bindViews(Finder finder, final T target, Object source) {
        ApplyVipUnbinder<T> unbinder = this.createUnbinder(target);
        // The quoted field name is used in the finder's error message if the id is missing or the
        // view has the wrong type. Such a failure stops binding with an exception, so the unbinder
        // is never returned.
        target.mTopbar = (TopBar) finder.castView((View) finder.findRequiredView(source, R.id.apply_vip_topbar, "field \'mTopbar\'"), R.id.apply_vip_topbar, "field \'mTopbar\'");
        target.mApplyVip = (Button) finder.castView((View) finder.findRequiredView(source, R.id.apply_vip, "field \'mApplyVip\'"), R.id.apply_vip, "field \'mApplyVip\'");
        target.mTopImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.apply_vip_title_image, "field \'mTopImage\'"), R.id.apply_vip_title_image, "field \'mTopImage\'");
        target.mApplyVipRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.apply_vip_ripple, "field \'mApplyVipRipple\'"), R.id.apply_vip_ripple, "field \'mApplyVipRipple\'");
        target.mVipConditionLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.apply_vip_condition_layout, "field \'mVipConditionLayout\'"), R.id.apply_vip_condition_layout, "field \'mVipConditionLayout\'");
        return unbinder;
    }

    protected ApplyVipUnbinder<T> createUnbinder(T target) {
        return new ApplyVipUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return this.bindViews(finder, (T) (ApplyVipFragment) target, source);
    }
}
