/*
 * Fills the fragment's view fields from its inflated layout for ButterKnife. bind casts the raw
 * target and passes it to bindViews. bindViews gets an unbinder from createUnbinder and then, for
 * each field, looks up the layout id in source, casts the view to the field's type and assigns it.
 * It returns that unbinder at the end. The ids here must match the fragment's @BindView
 * annotations, because the fragment's click handling switches on the same ids.
 */
package com.belratro.wado.ui.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

/**
 * T is bounded by the fragment so bindViews can write its fields directly. Those fields have no
 * access modifier, so this binder must stay in the same package.
 */
public class PersonalDetailDataFragment$$ViewBinder<T extends PersonalDetailDataFragment> implements ViewBinder {

    /**
     * findRequiredView, in ButterKnife, throws when the id is absent from source. castView throws
     * when the view is not of the field's type. The quoted field name appears only in those error
     * messages, so a layout missing any of these ids fails the whole bind instead of leaving a
     * null field.
     */
    public Unbinder bindViews(Finder finder, final T target, Object source) {
        // Built from the same target whose fields are filled below, and returned unchanged once
        // every field is set.
        PersonalDetailDataFragmentUnbinder<T> unbinder = createUnbinder(target);
        target.mDetailInfoTopbar = (TopBar) finder.castView((View) finder.findRequiredView(source, R.id.personal_data_detail_info_topbar, "field 'mDetailInfoTopbar'"), R.id.personal_data_detail_info_topbar, "field 'mDetailInfoTopbar'");
        target.mSpecialtyLayout = (LinearLayout) finder.castView((View)finder.findRequiredView(source,R.id.rl_personal_data_profession_tag,"field 'mSpecialtyLayout'"),R.id.rl_personal_data_profession_tag,"field 'mSpecialtyLayout'");
        target.mAvatarImageView = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.personal_data_avatar, "field 'mAvatarImageView'"), R.id.personal_data_avatar, "field 'mAvatarImageView'");
        target.mNickNameTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.show_personal_data_nickname, "field 'mNickNameTextView'"), R.id.show_personal_data_nickname, "field 'mNickNameTextView'");
        target.mBirthdayTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.show_personal_data_birthday, "field 'mBirthdayTextView'"), R.id.show_personal_data_birthday, "field 'mBirthdayTextView'");
        target.mConstellationTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.show_personal_data_constellation, "field 'mConstellationTextView'"), R.id.show_personal_data_constellation, "field 'mConstellationTextView'");
        target.mCityTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.show_personal_data_city, "field 'mCityTextView'"), R.id.show_personal_data_city, "field 'mCityTextView'");
        target.mSignatureTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.show_personal_data_signature, "field 'mSignatureTextView'"), R.id.show_personal_data_signature, "field 'mSignatureTextView'");
        target.mProfession = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.show_personal_data_profession, "field 'mProfession'"), R.id.show_personal_data_profession, "field 'mProfession'");
        target.mPhoneNum = (TextView) finder.castView((View)finder.findRequiredView(source,R.id.personal_details_phone,"field 'mPhoneNum'"),R.id.personal_details_phone,"field 'mPhoneNum'");
        // This divider, bound under image_1, is hidden together with mPhoneNum when the account
        // has no phone number.
        target.mPhoneNumLine = (ImageView) finder.castView((View)finder.findRequiredView(source,R.id.image_1,"field 'mPhoneNumLine'"),R.id.image_1,"field 'mPhoneNumLine'");
        target.mAvatarRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.personal_data_avatar_ripple, "field 'mAvatarRipple'"), R.id.personal_data_avatar_ripple, "field 'mAvatarRipple'");
        target.mNickNameRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.show_personal_data_nickname_ripple, "field 'mNickNameRipple'"), R.id.show_personal_data_nickname_ripple, "field 'mNickNameRipple'");
        // These ripple rows use the same ids as the cases in the fragment's onComplete switch, so
        // changing an id here means changing that switch too.
        target.mProfessionRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.personal_data_profession, "field 'mProfessionRipple'"), R.id.personal_data_profession, "field 'mProfessionRipple'");
        target.mBirthdayRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.personal_data_birthday, "field 'mBirthdayRipple'"), R.id.personal_data_birthday, "field 'mBirthdayRipple'");
        target.mCityRipple = (RippleView) finder.castView((View)finder.findRequiredView(source,R.id.personal_data_city,"field 'mCityRipple'"),R.id.personal_data_city,"field 'mCityRipple'");
        target.mTagRipple = (RippleView)finder.castView((View)finder.findRequiredView(source,R.id.personal_data_tag,"field 'mTagRipple'"),R.id.personal_data_tag,"field 'mTagRipple'");
        target.mSignatureRipple = (RippleView)finder.castView((View)finder.findRequiredView(source,R.id.personal_data_signature,"field 'mSignatureRipple'"),R.id.personal_data_signature,"field 'mSignatureRipple'");
        // mTagTitle's measured width is later added to the width passed to the tag row layout.
        target.mTagTitle = (TextView)finder.castView((View)finder.findRequiredView(source,R.id.text_4,"field 'mTagTitle'"),R.id.text_4,"field 'mTagTitle'");
        return unbinder;
    }

    /**
     * Protected so a subclass binder can supply its own unbinder; the default one wraps the
     * target.
     */
    protected PersonalDetailDataFragmentUnbinder<T> createUnbinder(T target) {
        return new PersonalDetailDataFragmentUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The unchecked cast to T relies on the caller passing a PersonalDetailDataFragment; any
        // other object fails with ClassCastException at the inner cast.
        return bindViews(finder, (T) (PersonalDetailDataFragment) target, source);
    }
}
