/*
 * Shows the signed-in account's profile (avatar, nickname, job, phone, birthday with
 * constellation, city, signature and tags) and lets each row start an edit. initViews takes the
 * AccountManager bean as userBean, builds the photo picker, fills the views and then wires the row
 * click listeners. onComplete routes each row to the picker, a modify page, the birthday popup,
 * the tag selector or an authentication page. Edits come back through onModifyPersonalDataEvent or
 * the birthday confirm button, which set per-field changed flags. initWindowParams then copies the
 * flagged fields into userBean and sends them through the presenter. UserInfoView callbacks such
 * as onAvatarUploaded and showWaitingView save the account to CacheStore and post bus events.
 */
package com.belratro.wado.ui.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.AccountManager;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.AvatarUploadJobSuccessEvent;
import com.belratro.wado.common.Bus.event.BindStateChangedEvent;
import com.belratro.wado.common.Bus.event.ModifyPersonalDataEvent;
import com.belratro.wado.common.Bus.event.ShowAvatarEvent;
import com.belratro.wado.common.Bus.event.UserInfoUpdatedEvent;
import com.belratro.wado.common.helper.ChipStyle;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.image.GalleryNotifier;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.image.PhotoPickerBuilder;
import com.belratro.wado.common.image.PhotoSelectListener;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.presenter.user.UserInfoContract;
import com.belratro.wado.presenter.user.UserInfoPresenter;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.TopBar;
import com.belratro.wado.ui.TopBarClickListener;
import com.belratro.wado.ui.data.videoauth.VideoAuthenticationResultFragment;
import com.belratro.wado.ui.data.videoauth.VideoAuthenticationStartingFragment;
import com.belratro.wado.ui.photo.PhotoShowFragment;
import com.belratro.wado.ui.widget.NumberPickerPopupWindow;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.NumberPicker;
import com.belratro.wado.ui.widget.NumberPickerPopupBuilder;
import com.belratro.wado.ui.widget.OnPickerChangeListener;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.view.user.UserInfoView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PersonalDetailDataFragment extends BaseFragment implements UserInfoView, RippleCompleteListener {
    private static final String TAG = PersonalDetailDataFragment.class.getSimpleName();

    @BindView(R.id.personal_data_avatar_ripple)
    RippleView mAvatarRipple;

    @BindView(R.id.show_personal_data_nickname_ripple)
    RippleView mNickNameRipple;

    @BindView(R.id.personal_data_birthday)
    RippleView mBirthdayRipple;

    @BindView(R.id.personal_data_city)
    RippleView mCityRipple;

    @BindView(R.id.personal_data_tag)
    RippleView mTagRipple;

    @BindView(R.id.personal_data_signature)
    RippleView mSignatureRipple;

    @BindView(R.id.personal_data_profession)
    RippleView mProfessionRipple;


    @BindView(R.id.personal_data_detail_info_topbar)
    TopBar mDetailInfoTopbar;

    @BindView(R.id.personal_data_avatar)
    SimpleDraweeView mAvatarImageView;

    @BindView(R.id.show_personal_data_nickname)
    TextView mNickNameTextView;

    @BindView(R.id.show_personal_data_birthday)
    TextView mBirthdayTextView;

    @BindView(R.id.show_personal_data_constellation)
    TextView mConstellationTextView;

    @BindView(R.id.show_personal_data_city)
    TextView mCityTextView;

    @BindView(R.id.show_personal_data_signature)
    TextView mSignatureTextView;

    @BindView(R.id.show_personal_data_profession)
    TextView mProfession;

    @BindView(R.id.personal_details_phone)
    TextView mPhoneNum;

    @BindView(R.id.rl_personal_data_profession_tag)
    LinearLayout mSpecialtyLayout;

    @BindView(R.id.image_1)
    ImageView mPhoneNumLine;

    @BindView(R.id.text_4)
    TextView mTagTitle;

    /**
     * 控件初始化后获取到的用户信息实体
     */
    UserBean userBean;

    /**
     * Created only in bindUserInfo, and only when the account bean is non-null. initWindowParams
     * and uploadCallback call it without a null check.
     */
    UserInfoContract userInfoPresenter;

    /**
     * 图片选择器
     */
    private GalleryNotifier photoPicker;

    /**
     * 信息修改标志
     */
    private boolean nickNameChanged = false;

    /**
     * Like nickNameChanged, each flag is set only when the new value differs from userBean.
     * onModifyPersonalDataEvent sets it, or the picker's confirm button for the birthday, and
     * initWindowParams sends just the flagged fields.
     */
    private boolean jobChanged = false;

    boolean birthdayChanged = false;

    private boolean cityChanged = false;

    private boolean signatureChanged = false;

    /**
     * Rebuilt each time the birthday popup opens; the confirm and change listeners read its three
     * pickers, so they follow the latest popup.
     */
    NumberPickerPopupBuilder pickerBuilder;

    NumberPickerPopupWindow datePopup;
    /**
     * Picker index i maps to month i+1; refreshDayPicker strips the 月 suffix to recover the
     * number.
     */
    private String[] monthValues = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月",
            "9月", "10月", "11月", "12月"};

    /**
     * Labels from "1日" up to the month's length, rebuilt by buildDayValues whenever the start
     * date, year or month changes. Both the day wheel and the confirm handler read them.
     */
    String[] dayValues;

    /**
     * Sixty year labels filled by fillYearValues, oldest at index 0.
     */
    String[] yearValues = new String[60];

    /**
     * Picking is single-image with upload enabled in initViews, so only the first returned path is
     * passed to the presenter.
     */
    PhotoSelectListener uploadCallback = new PhotoSelectListener() {
        @Override
        public void onPickError(String errorMsg) {
            // Wrapped in a ClientException so picker errors take the same log-and-toast path as a
            // failed upload.
            onUploadFailed(new ClientException(errorMsg));
        }

        @Override
        public void onPickSuccess(List<String> images) {
            // An empty result ends the waiting state here because no presenter call follows to end
            // it.
            if (images == null || images.size() == 0) {
                hideWaiting();
                MessageToast.makeText(getActivity(), R.string.upload_fail, Toast.LENGTH_SHORT).show();
            } else {
                userInfoPresenter.updateAvatar(images.get(0));
            }
        }
    };

    /**
     * Takes a 1-based month. Setting day 1 and rolling DAY_OF_MONTH back by one wraps to the
     * month's last day without changing the month, so February of a leap year gives 29 and April
     * gives 30.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.roll(Calendar.DAY_OF_MONTH, -1);
        int maxDate = cal.get(Calendar.DAY_OF_MONTH);
        return maxDate;
    }

    /**
     * 根据当前年月更新日期选择器
     */
    private void refreshDayPicker(NumberPicker yearPicker, NumberPicker monthPicker, NumberPicker dayPicker) {
        // Builds a "year-MM" string from the year label with 年 stripped and the month label padded
        // to two digits, e.g. "3月" becomes "03". buildDayValues reads the year at characters 0-4
        // and the month at 5-7.
        buildDayValues(yearValues[yearPicker.getValue()].split("年")[0] + "-" + (monthValues[monthPicker.getValue()].split("月")[0].length() == 1 ? 0 + monthValues[monthPicker.getValue()].split("月")[0] : monthValues[monthPicker.getValue()].split("月")[0]));
        // Pins the picker's layout width to its current width before its labels change.
        ViewGroup.LayoutParams params = dayPicker.getLayoutParams();
        params.width = dayPicker.getWidth();
        dayPicker.setLayoutParams(params);
        dayPicker.setMinValue(0);
        // When the month gets longer, the longer label array is set before the maximum rises. When
        // it gets shorter, the maximum drops before the shorter array is set. Either way the
        // displayed array is never shorter than the value range at any step.
        if (dayPicker.getMaxValue() < dayValues.length) {
            dayPicker.setDisplayedValues(dayValues);
            dayPicker.setMaxValue(dayValues.length - 1);
            dayPicker.setWrapSelectorWheel(false);
        } else {
            dayPicker.setMaxValue(dayValues.length - 1);
            dayPicker.setWrapSelectorWheel(false);
            dayPicker.setDisplayedValues(dayValues);
        }

    }

    /**
     * 跳转至个人信息修改页面
     */
    private void openModifyPage(String modifyType, String lastText, String initText) {
        Bundle args = new Bundle();
        // The modifyType strings match the cases handled in onModifyPersonalDataEvent. lastText is
        // what the row shows now, and initText is the stored userBean value.
        args.putString("modifyType", modifyType);
        args.putString("lastText", lastText);
        args.putString("initText", initText);
        PersonalDataModifyFragment personalDataModifyFragment = new PersonalDataModifyFragment();
        personalDataModifyFragment.setArguments(args);
        FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, personalDataModifyFragment,
                this, "", 0);
    }

    private boolean isBlankValue(String value) {
        // Also treats the literal four-letter text "null" as blank.
        return value == null || value.equals("") || value.equals("null");
    }

    private void bindUserInfo(UserBean args) {
        // Does nothing unless the fragment is added to an activity.
        if (!isAdded()) {
            return;
        }
        if (args != null) {
            userInfoPresenter = new UserInfoPresenter(this);
            ImageLoader.load(mAvatarImageView, args.getAvatarUrl())
                    .resize(DimenUtils.dpToPx(77), DimenUtils.dpToPx(77)).show();
            mNickNameTextView.setText(args.getUserName());
            mProfession.setText(args.getJob());
            // A blank phone hides both the number and its divider line instead of showing empty
            // text.
            if(args.getPhoneNum()==null||args.getPhoneNum().equals("")||args.getPhoneNum().equals("null")){
                mPhoneNumLine.setVisibility(View.GONE);
                mPhoneNum.setVisibility(View.GONE);
            }else {
                mPhoneNum.setText(args.getPhoneNum());
            }
            if (args.getCity() != null) {
                mCityTextView.setText(args.getCity());
            }
            if (args.getSignature() != null) {
                mSignatureTextView.setText(args.getSignature());
            }
            // Only the first ten characters of the stored birthday are used, shown with dots, so
            // "YYYY-MM-DD 00:00:00.0" displays as "YYYY.MM.DD". The Unix-epoch value is skipped,
            // which leaves the birthday and constellation rows as laid out. The constellation view
            // is made visible only in this branch.
            if(!isBlankValue(args.getBirthday())&&args.getBirthday()!=null&&!args.getBirthday().substring(0, 10).equals("1970-01-01")) {
                mBirthdayTextView.setText(args.getBirthday().substring(0, 10).replace("-", "."));
                mConstellationTextView.setVisibility(View.VISIBLE);
                mConstellationTextView.setText(ClickUtils.CONSTELLATIONS[ClickUtils.getConstellationIndex(args.getBirthday().substring(0, 10))]);
            }
            // layoutTags reads the userBean field rather than args; initViews passes that same
            // field here.
            layoutTags();
        }

    }

    private void buildDayValues(String birthday) {
        // Falls back to a fixed default date when blank. Either "." or "-" separators work, since
        // only positions 0-4 and 5-7 are parsed.
        if (isBlankValue(birthday)) {
            birthday = "1990.06.06";
        }
        int year = Integer.parseInt(birthday.substring(0, 4));
        int month = Integer.parseInt(birthday.substring(5, 7));
        int dayNum = getDaysInMonth(year, month);
        String[] _dayValues = new String[dayNum];
        // A 30-day month gives the labels "1日" through "30日".
        for (int i = 0; i < dayNum; i++) {
            _dayValues[i] = (i + 1) + "日";
        }
        dayValues = _dayValues;
    }

    private void hideWaitingView() {
        if (!isAdded()) {
            return;
        }
        // Makes onComplete receive clicks from every profile row. The four auth rows below have no
        // bound field, so they are looked up in rootView.
        mAvatarRipple.setOnRippleCompleteListener(this);
        mNickNameRipple.setOnRippleCompleteListener(this);
        mProfessionRipple.setOnRippleCompleteListener(this);
        mBirthdayRipple.setOnRippleCompleteListener(this);
        mCityRipple.setOnRippleCompleteListener(this);
        mTagRipple.setOnRippleCompleteListener(this);
        mSignatureRipple.setOnRippleCompleteListener(this);
        for (int row : new int[]{R.id.personal_data_auth_qq, R.id.personal_data_auth_weibo,
                R.id.personal_data_auth_wechat, R.id.personal_data_auth_video}) {
            ((RippleView) rootView.findViewById(row)).setOnRippleCompleteListener(this);
        }
        // Only the left button acts, popping this fragment off the back stack; title and right
        // clicks do nothing.
        mDetailInfoTopbar.setTopBarClickListener(new TopBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onLeftClick() {
                getFragmentManager().popBackStack();
            }
        });

    }

    private void layoutTags() {
        // Skipped when the account has no tags.
        if (!isBlankValue(userBean.getTags())) {
            // Waits for a layout pass so mTagTitle has a measured width, then removes itself so
            // the chips are laid out once per call. The width passed to layoutTagRows is 53dp plus
            // that title width.
            mTagTitle.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mTagTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            ChipStyle chipStyle = new ChipStyle();
                            chipStyle.textSize = 14.6f;
                            chipStyle.strokeWidth = 1f;
                            chipStyle.horizontalPadding = DimenUtils.dpToPx(5f);
                            chipStyle.spacing = DimenUtils.dpToPx(5f);
                            chipStyle.verticalPadding = DimenUtils.dpToPx(2f);
                            chipStyle.height = 22;
                            chipStyle.textColor = getResources().getColor(R.color.title_color);
                            UiHelper.layoutTagRows(mSpecialtyLayout, userBean.getTags(),
                                    chipStyle, DimenUtils.dpToPx(53) + mTagTitle.getWidth());
                        }
                    });
        }
    }

    private void showBirthdayPicker() {
        String birthdayValue;
        // The popup starts from the shown "yyyy.MM.dd" text, or a fixed default when the row is
        // empty.
        if (isBlankValue(mBirthdayTextView.getText().toString())) {
            birthdayValue = "1990.06.06";
        } else {
            birthdayValue = mBirthdayTextView.getText().toString();
        }
        // Both label arrays are rebuilt before the popup, so the year list follows the current
        // year and the day list matches the starting month.
        fillYearValues();
        buildDayValues(birthdayValue);
        pickerBuilder = new NumberPickerPopupBuilder(getActivity());
        // yearAgo turns the birth year into a position counted from the end of yearValues. For
        // current year Y and birth year Y-30, yearAgo is 24 and the default index is 59-24 = 35,
        // where fillYearValues placed Y-6-24 = Y-30.
        int yearAgo = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis())))
                - Integer.parseInt(birthdayValue.substring(0, 4)) - 6;
        // Month and day come from characters 5-7 and 8-10 and become 0-based indexes, so a month
        // of 06 selects index 5.
        int defaultMonth = Integer.parseInt(birthdayValue.substring(5, 7).replace(".", "-")) - 1;
        int defaultDay = Integer.parseInt(birthdayValue.substring(8, 10).replace(".", "-")) - 1;
        datePopup = pickerBuilder
                .setTitle(R.string.popup_select_birthday)
                .setPicker1Range(59, 0,
                        yearValues.length - yearAgo - 1, yearValues, false)
                .setPicker2Range(11, 0, defaultMonth, monthValues)
                .setPicker3Range(dayValues.length - 1, 0,
                        defaultDay, dayValues)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        datePopup.dismiss();
                    }
                })
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rebuilds "yyyy-MM-dd" from the three wheels: the year label without 年,
                        // the month index plus one padded to two digits, and the day label without
                        // 日 padded the same way. For example, month index 2 and the label "5日"
                        // give "-03-05".
                        datePopup.dismiss();
                        String newValue = yearValues[pickerBuilder.firstPicker.getValue()].split("年")[0] + "-"
                                + (pickerBuilder.secondPicker.getValue() + 1 < 10 ? ("0" + (pickerBuilder.secondPicker.getValue() + 1)) : (pickerBuilder.secondPicker.getValue() + 1))
                                + "-" + (Integer.parseInt(dayValues[pickerBuilder.thirdPicker.getValue()].split("日")[0]) < 10 ? (0 + dayValues[pickerBuilder.thirdPicker.getValue()].split("日")[0]) : dayValues[pickerBuilder.thirdPicker.getValue()].split("日")[0]);
                        mBirthdayTextView.setText(newValue.replace("-", "."));
                        int constellation = ClickUtils.getConstellationIndex(newValue);
                        mConstellationTextView.setText(ClickUtils.CONSTELLATIONS[constellation]);
                        // Flags a change when no birthday was stored and one is now shown, or when
                        // the stored value differs from the new date in the stored "yyyy-MM-dd
                        // 00:00:00.0" form. initWindowParams then sends it.
                        if ((isBlankValue(userBean.getBirthday()) && !mBirthdayTextView.getText().toString().equals(""))
                                || (!isBlankValue(userBean.getBirthday()) && !userBean.getBirthday().equals(mBirthdayTextView.getText().toString().replace(".", "-") + " 00:00:00.0"))) {
                            birthdayChanged = true;
                        }
                        initWindowParams();
                    }
                })
                .setOnSelectedListener(new OnPickerChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker first, NumberPicker second, NumberPicker third, int oldVal, int newVal) {
                        // Any wheel change recomputes the day list for the selected year and
                        // month, so moving to a shorter month trims the day wheel.
                        refreshDayPicker(pickerBuilder.firstPicker,
                                pickerBuilder.secondPicker, pickerBuilder.thirdPicker);
                    }
                })
                .setOnDismissListener(new OnPickerChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker first, NumberPicker second, NumberPicker third, int oldVal, int newVal) {
                        refreshDayPicker(pickerBuilder.firstPicker,
                                pickerBuilder.secondPicker, pickerBuilder.thirdPicker);
                    }
                })
                .create();
        // Shown centred over the page's root layout.
        datePopup.showAtLocation((View) rootView.findViewById(R.id.activity_personal_data), Gravity.CENTER, 0, 0);
    }

    private void fillYearValues() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -5);
        // The calendar starts five years back and steps one more year before each write. For
        // current year Y, index 59 holds Y-6 and index 0 holds Y-65.
        for (int i = 59; i > -1; i--) {
            calendar.add(Calendar.YEAR, -1);
            yearValues[i] = new SimpleDateFormat("yyyy").format(new Date(calendar.getTimeInMillis())) + "年";
        }
    }

    @Override
    public void onRefreshStart() {
        // Refresh start and end map to the base fragment's waiting indicator.
        showDefaultWaiting();
    }

    @Override
    public void onRefreshEnd() {
        hideWaiting();
    }

    @Override
    public boolean isActive() {
        // True only while attached to an activity and visible.
        return getActivity() != null && isVisible();
    }

    @Override
    public void onRefreshCancel() {

    }

    /**
     * 当页面数据源有变发出修改请求
     */
    public void initWindowParams() {
        // Does nothing when no flag is set. Each flagged field goes into params and is also
        // written into userBean, so the bean holds what was sent. The birthday is turned back from
        // dots into "yyyy-MM-dd 00:00:00.0", and the request is keyed by userBean's user info id.
        if (nickNameChanged || birthdayChanged || cityChanged || jobChanged || signatureChanged) {
            HashMap<String, String> params = new HashMap<>();
            if (nickNameChanged) {
                params.put("userName", mNickNameTextView.getText().toString());
                userBean.setUserName(mNickNameTextView.getText().toString());
            }
            if (jobChanged) {
                params.put("job", mProfession.getText().toString());
                userBean.setJob(mProfession.getText().toString());
            }
            if (birthdayChanged) {
                params.put("birthday", mBirthdayTextView.getText().toString().replace(".", "-") + " 00:00:00.0");
                userBean.setBirthday(mBirthdayTextView.getText().toString().replace(".", "-") + " 00:00:00.0");
            }
            if (cityChanged) {
                params.put("city", mCityTextView.getText().toString());
                userBean.setCity(mCityTextView.getText().toString());
            }
            if (signatureChanged) {
                params.put("signature", mSignatureTextView.getText().toString());
                userBean.setSignature(mSignatureTextView.getText().toString());
            }
            userInfoPresenter.updateUserInfo(params, userBean.getUserInfoId());
        }
    }

    @Override
    public void onUploadFailed(ClientException e) {
        // Also reached from picker errors through uploadCallback.
        Logger.error(TAG, "上传图片失败:", e);
        MessageToast.makeText(getActivity(), R.string.upload_fail, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onUserInfoLoaded(UserBean userBean) {
        // Only the third-party binding state is taken from the loaded bean; it is stored on the
        // account, which is then cached under "bean_personal_info".
        Logger.info(TAG, "get user's thirdPartyState[" + userBean.getThirdPartyState() + "] success.");
        AccountManager.getInstance().setThirdPartyState(userBean.getThirdPartyState());
        CacheStore.save(AccountManager.getInstance(), "bean_personal_info", -1L);
    }

    @Override
    public void onAvatarUploaded(String avatarUrl) {
        // The image is reloaded only when the view exists and the URL is not blank. The account
        // avatar and the cache are updated either way, and a ModifyPersonalDataEvent is posted
        // with both arguments null.
        if (mAvatarImageView != null && !isBlankValue(avatarUrl)) {
            ImageLoader.load(mAvatarImageView, avatarUrl)
                    .resize(DimenUtils.dpToPx(77), DimenUtils.dpToPx(77)).show();
        }
        AccountManager.getInstance().setAvatarUrl(avatarUrl);
        CacheStore.save(AccountManager.getInstance(), "bean_personal_info", -1L);
        EventBus.getInstance().post(new ModifyPersonalDataEvent(null, null));
    }

    @Override
    public void showWaitingView() {
        // Makes the edited userBean the account user before caching, since the save reads
        // AccountManager.getInstance().
        AccountManager.setUser(userBean);
        CacheStore.save(AccountManager.getInstance(), "bean_personal_info", -1L);
        // The same null-argument modify event as after an avatar upload, followed by a
        // UserInfoUpdatedEvent.
        EventBus.getInstance().post(new ModifyPersonalDataEvent(null, null));
        EventBus.getInstance().post(new UserInfoUpdatedEvent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_detail_data;
    }

    @Override
    public void showError(String errorMsg) {
        MessageToast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    protected void initViews() {
        userBean = AccountManager.getInstance();
        // Single-image, cropped, camera allowed, no GIFs, uploading after the pick and reporting
        // to uploadCallback. It is anchored on the page root and opens its pages in
        // fragment_container.
        photoPicker = new PhotoPickerBuilder(this,rootView.findViewById(R.id.activity_personal_data),R.id.fragment_container)
        .setShowCamera(true)
                .setMultiple(false)
                .setCrop(true)
                .setShowGif(false)
                .setUpload(true)
                .setSelectListener(uploadCallback).build();
        // Runs before the click listeners are wired, so with a non-null account bean the presenter
        // exists before any row can be tapped.
        bindUserInfo(userBean);
        hideWaitingView();
    }

    @Override
    public void showMessage(String msg) {
        MessageToast.makeText(getActivity(), msg, Toast.LENGTH_SHORT)
                .show();    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the picker unfiltered.
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onAvatarUploadJobSuccess(AvatarUploadJobSuccessEvent event) {
        // Applies only to a non-empty URL whose event user id matches the signed-in account's.
        if (event != null && event.avatarUrl != null &&!event.avatarUrl.equals("") && AccountManager.getInstance().getUserInfoId() == event.userInfoId) {
            Logger.info(TAG, "avatar url : " + event.avatarUrl);
            ImageLoader.load(mAvatarImageView, event.avatarUrl)
                    .resize(DimenUtils.dpToPx(77), DimenUtils.dpToPx(77)).show();
        }
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Taps that ClickUtils.isFastClick reports for this row's id are ignored.
        if (!ClickUtils.isFastClick(rippleView.getId())) {
            switch (rippleView.getId()) {
                case R.id.personal_data_avatar_ripple:
                    // The picked image comes back through uploadCallback.
                    photoPicker.open();
                    break;
                case R.id.show_personal_data_nickname_ripple:
                    openModifyPage("userName", mNickNameTextView.getText().toString(), userBean.getUserName());
                    break;
                case R.id.personal_data_profession:
                    openModifyPage("job", mProfession.getText().toString(), userBean.getJob());
                    break;
                case R.id.personal_data_birthday:
                    showBirthdayPicker();
                    break;
                case R.id.personal_data_city:
                    openModifyPage("city", mCityTextView.getText().toString(), userBean.getCity());
                    break;
                case R.id.personal_data_tag:
                    // The tags go to the selector as the raw tag string; a "tags"
                    // ModifyPersonalDataEvent only re-lays out the chips from userBean.
                    PersonalDataSelectTagFragment personalDataSelectTagFragment = new PersonalDataSelectTagFragment();
                    Bundle args = new Bundle();
                    args.putString("tags", userBean.getTags());
                    personalDataSelectTagFragment.setArguments(args);
                    FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, personalDataSelectTagFragment,
                            this, "", 0);
                    break;
                case R.id.personal_data_signature:
                    openModifyPage("signature", mSignatureTextView.getText().toString(), userBean.getSignature());
                    break;
                case R.id.personal_data_auth_qq:
                    // The second argument is that platform's bit mask in thirdPartyState; the
                    // video mask covers two bits.
                    openAuthentication("qq", 8);
                    break;
                case R.id.personal_data_auth_weibo:
                    openAuthentication("sinaWeibo", 2);
                    break;
                case R.id.personal_data_auth_wechat:
                    openAuthentication("wechat", 4);
                    break;
                case R.id.personal_data_auth_video:
                    openAuthentication("video", 0x30);
                    break;
            }
        }
    }

    /**
     * Opens what the account's thirdPartyState bits call for: a platform's linked account or its
     * link page; the video verification's result ("authResult" is the set bits) or its start.
     */
    private void openAuthentication(String platform, int bits) {
        // A state of 0x0A with the QQ mask 8 gives 8, so the cancel page opens with authType "8"
        // and authResult "8". With the video mask 0x30, either bit being set opens the result
        // page, and authType is "48".
        int state = AccountManager.getInstance().getThirdPartyState() & bits;
        Fragment page;
        if (bits == 0x30) {
            page = state != 0 ? new VideoAuthenticationResultFragment() : new VideoAuthenticationStartingFragment();
        } else {
            page = state != 0 ? new CancelAuthenticationFragment() : new AuthenticationFragment();
        }
        Bundle args = new Bundle();
        args.putString("platform", platform);
        args.putString("authType", String.valueOf(bits));
        args.putString("authResult", String.valueOf(state));
        page.setArguments(args);
        FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container, page, this, "", 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The picker is released and nulled, so the null check in onRequestPermissionsResult skips
        // it afterwards. The presenter is detached but the field keeps its reference.
        if (photoPicker != null) {
            photoPicker.release();
            photoPicker = null;
        }
        if (userInfoPresenter != null) {
            userInfoPresenter.detach();
        }
    }

    @Subscribe
    public void onModifyPersonalDataEvent(ModifyPersonalDataEvent event) {
        try{
        // The four text cases compare the value with the stored field, set their flag on a
        // difference, update the row and call initWindowParams. An empty value against a null
        // stored field counts as unchanged. The "tags" case only re-lays out the chips.
        if (event.type != null) {
            switch (event.type) {
                case "userName":
                    if ((userBean.getUserName() == null && !event.value.equals(""))
                            || (userBean.getUserName() != null && !event.value.equals(userBean.getUserName()))) {
                        nickNameChanged = true;
                    }
                    mNickNameTextView.setText(event.value);
                    initWindowParams();
                    break;
                case "job":
                    if ((userBean.getJob() == null && !event.value.equals(""))
                            || (userBean.getJob() != null && !event.value.equals(userBean.getJob()))) {
                        jobChanged = true;
                    }
                    mProfession.setText(event.value);
                    initWindowParams();
                    break;
                case "city":
                    if (userBean.getCity() == null && !event.value.equals("")
                            || userBean.getCity() != null && !userBean.getCity().equals(event.value)) {
                        cityChanged = true;
                    }
                    mCityTextView.setText(event.value);
                    initWindowParams();
                    break;
                case "tags":
                    layoutTags();
                    break;
                case "signature":
                    if (userBean.getSignature() == null && !event.value.equals("")
                            || userBean.getSignature() != null && !userBean.getSignature().equals(event.value)) {
                        signatureChanged = true;
                    }
                    mSignatureTextView.setText(event.value);
                    initWindowParams();
                    break;
            }
        }}catch(NullPointerException e){

        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (photoPicker != null) {
            // Guarded because onDestroyView nulls the picker.
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Subscribe
    public void onThirdPartyAuthticationRefreshEvent(BindStateChangedEvent event) {
        // Only logs; the auth rows are not refreshed here.
        Logger.info(TAG, "Refresh thirdParty authentication state!");
    }

    @Subscribe
    public void showAvatar(ShowAvatarEvent event) {
        // Opens PhotoShowFragment on a one-element list holding the current avatar URL at index 0,
        // with fade animations for enter, exit and back.
        ArrayList<String> images = new ArrayList<>();
        images.add(userBean.getAvatarUrl());
        FragmentNavigator.addFragmentWithAnimation(getFragmentManager(), R.id.fragment_container, PhotoShowFragment.newInstance(images, 0, true), this,
                R.anim.window_fade_in, R.anim.window_fade_out, R.anim.window_fade_in, R.anim.window_fade_out,"", 0);
    }

}
