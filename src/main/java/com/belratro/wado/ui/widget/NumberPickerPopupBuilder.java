/*
 * Builds a popup with one to three number pickers, a title, a confirm ripple, an optional cancel
 * button and a tap-to-close mask. The range setters only store values. create() shows a picker
 * only when its stored max is non-zero, then sets its range, labels and starting value in that
 * order. create() also assigns the picker and button views to public fields, so callers can read
 * the chosen values from them once it has run. A value change on any picker reports all three
 * pickers. Confirm, cancel and the mask each prefer their OnPickerChangeListener form, fall back
 * to a plain click listener, and then dismiss the window.
 */
package com.belratro.wado.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belratro.wado.ui.widget.NumberPicker.OnValueChangeListener;
import com.wadoufdg.rthtjhc.R;

/**
 * 取消或选择数字的popupWindow
 * 包含1-3个数字选择，一个取消btn，一个选择descView
 */
public class NumberPickerPopupBuilder {

    /**
     * These public view fields stay null until create() assigns them from the inflated layout.
     */
    public NumberPicker firstPicker;
    public NumberPicker secondPicker;
    public NumberPicker thirdPicker;
    public RippleView confirmRipple;
    public Button cancelButton;
    private Context context;
    private String title;
    /**
     * A max of 0 marks picker 1 as unused. So a picker whose range tops out at 0 can never be
     * shown. The same rule holds for pickers 2 and 3.
     */
    private int minValue1 = 0;
    private int maxValue1 = 0;
    private int value1;
    private int minValue2 = 0;
    private int maxValue2 = 0;
    private int value2;
    private int minValue3 = 0;
    private int maxValue3 = 0;
    private int value3;
    private String[] displayedValues1;
    private String[] displayedValues2;
    private String[] displayedValues3;

    /**
     * Only setPicker1Range sets this flag, and it controls the cancel button for the whole popup.
     */
    private boolean showCancelButton;

    /**
     * These OnPickerChangeListener forms are checked first. The matching OnClickListener fields
     * below are used only when the listener here is null: confirm falls back to confirmListener,
     * cancel to cancelListener, and the mask to dismissListener.
     */
    OnPickerChangeListener onSelectedListener;
    OnPickerChangeListener onConfirmListener;
    OnPickerChangeListener onDismissListener;
    OnClickListener cancelListener;
    OnClickListener confirmListener;
    OnClickListener dismissListener;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public NumberPickerPopupBuilder(Context context) {
        this.context = context;
    }

    /**
     * 创建窗口
     *
     * @return NumberPickerPopupWindow 窗口
     */
    public NumberPickerPopupWindow create() {
        // get the LayoutInflater from context
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // inflat and initialize layout
        View layout = inflater.inflate(R.layout.popup_number_picker, null);

        final NumberPickerPopupWindow popupWindow = new NumberPickerPopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.popup_fade_in_fade_out_anim_style);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        layout.findViewById(R.id.popup_main).setAnimation(animation);

        cancelButton = (Button) layout.findViewById(R.id.popup_picker_cancel);
        confirmRipple = (RippleView) layout.findViewById(R.id.popup_picker_confirm_ripple);
        firstPicker = (NumberPicker) layout.findViewById(R.id.popup_picker_1);
        secondPicker = (NumberPicker) layout.findViewById(R.id.popup_picker_2);
        thirdPicker = (NumberPicker) layout.findViewById(R.id.popup_picker_3);

        // initialize view
        TextView pickerTitle = (TextView) layout.findViewById(R.id.popup_picker_title);
        RelativeLayout pickerMask = (RelativeLayout) layout.findViewById(R.id.popup_picker_mask);

        // set value to view
        pickerTitle.setText(this.title);

        // The cancel button is only ever made visible here, never hidden. Without the flag it
        // keeps the layout's own visibility.
        if (this.showCancelButton) {
            cancelButton.setVisibility(View.VISIBLE);
        }

        // The range is set before the value, and the value is set last. For example, min 1, max 12
        // and value 6 lands the wheel on 6 inside that range. Wrapping is turned off, so the wheel
        // stops at both ends.
        if (maxValue1 != 0) {
            firstPicker.setVisibility(View.VISIBLE);
            firstPicker.setMinValue(minValue1);
            firstPicker.setMaxValue(maxValue1);
            firstPicker.setWrapSelectorWheel(false);
            firstPicker.setDisplayedValues(displayedValues1);
            // Clears focusability on the picker's first child so that it does not take focus.
            firstPicker.getChildAt(0).setFocusable(false);
            firstPicker.setValue(value1);
        }

        if (maxValue2 != 0) {
            secondPicker.setVisibility(View.VISIBLE);
            secondPicker.setMinValue(minValue2);
            secondPicker.setMaxValue(maxValue2);
            secondPicker.setWrapSelectorWheel(false);
            secondPicker.setDisplayedValues(displayedValues2);
            secondPicker.getChildAt(0).setFocusable(false);
            secondPicker.setValue(value2);
        }

        if (maxValue3 != 0) {
            thirdPicker.setVisibility(View.VISIBLE);
            thirdPicker.setMinValue(minValue3);
            thirdPicker.setMaxValue(maxValue3);
            thirdPicker.setWrapSelectorWheel(false);
            thirdPicker.setDisplayedValues(displayedValues3);
            thirdPicker.getChildAt(0).setFocusable(false);
            thirdPicker.setValue(value3);
        }

        // When only picker 1 is in use, it is stretched to the full width of its parent instead of
        // keeping its share of the row.
        if (maxValue1 != 0 && maxValue2 == 0 && maxValue3 == 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstPicker.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            firstPicker.setLayoutParams(params);
        }

        // attach listener
        firstPicker.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onSelectedListener != null) {
                    onSelectedListener.onValueChange(firstPicker, secondPicker, thirdPicker, oldVal, newVal);
                }
            }
        });

        secondPicker.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onSelectedListener != null) {
                    onSelectedListener.onValueChange(firstPicker, secondPicker, thirdPicker, oldVal, newVal);
                }
            }
        });

        thirdPicker.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onSelectedListener != null) {
                    onSelectedListener.onValueChange(firstPicker, secondPicker, thirdPicker, oldVal, newVal);
                }
            }
        });

        // onConfirmListener gets the pickers with 0 and 0 as placeholder old and new values.
        // confirmListener only runs when onConfirmListener is null. The window is dismissed in
        // both cases.
        confirmRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (onConfirmListener != null) {
                    onConfirmListener.onValueChange(firstPicker, secondPicker, thirdPicker, 0, 0);
                } else {
                    if (confirmListener != null) {
                        confirmListener.onClick(rippleView);
                    }
                }

                popupWindow.dismiss();
            }
        });

        // The cancel button and the mask share onDismissListener, so that one callback cannot tell
        // which of them closed the popup. Only the fallbacks differ: cancelListener here,
        // dismissListener for the mask.
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDismissListener != null) {
                    onDismissListener.onValueChange(firstPicker, secondPicker, thirdPicker, 0, 0);
                } else {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                }
                popupWindow.dismiss();
            }
        });

        pickerMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDismissListener != null) {
                    onDismissListener.onValueChange(firstPicker, secondPicker, thirdPicker, 0, 0);
                } else {
                    if (dismissListener != null) {
                        dismissListener.onClick(v);
                    }
                }
                popupWindow.dismiss();
            }
        });

        return popupWindow;
    }

    /**
     * 设置标题
     *
     * @param resourceId 弹出框标题
     * @return NumberPickerPopupBuilder 当前的builder
     */
    public NumberPickerPopupBuilder setTitle(int resourceId) {
        // toString turns the resource text into a plain String, so any styling is dropped. If
        // setTitle is never called, the title TextView gets null text.
        this.title = context.getText(resourceId).toString();

        return this;
    }

    /**
     * 设置第一个picker的value和range
     *
     * @param max      最大值
     * @param min      最小值
     * @param value    初始化时显示的值
     * @param disVal   自定义显示数值
     * @param canceled 是否显示取消按钮
     * @return NumberPickerPopupBuilder
     */
    public NumberPickerPopupBuilder setPicker1Range(int max, int min, int value, String[] disVal, boolean canceled) {
        // Note the parameter order: max comes before min. The canceled flag decides whether the
        // cancel button is shown, even when other pickers are also in use.
        this.maxValue1 = max;
        this.minValue1 = min;
        this.value1 = value;
        this.displayedValues1 = disVal;
        this.showCancelButton = canceled;

        return this;
    }

    /**
     * 设置第二个picker的value和range
     *
     * @param max    最大值
     * @param min    最小值
     * @param value  初始化时显示的值
     * @param disVal 自定义显示数值
     * @return NumberPickerPopupBuilder
     */
    public NumberPickerPopupBuilder setPicker2Range(int max, int min, int value, String[] disVal) {
        // Picker 2 stays hidden unless max is non-zero.
        this.maxValue2 = max;
        this.minValue2 = min;
        this.value2 = value;
        this.displayedValues2 = disVal;

        return this;
    }

    /**
     * 设置第三个picker的value和range
     *
     * @param max    最大值
     * @param min    最小值
     * @param value  初始化时显示的值
     * @param disVal 自定义显示数值
     * @return NumberPickerPopupBuilder
     */
    public NumberPickerPopupBuilder setPicker3Range(int max, int min, int value, String[] disVal) {
        // Picker 3 stays hidden unless max is non-zero.
        this.maxValue3 = max;
        this.minValue3 = min;
        this.value3 = value;
        this.displayedValues3 = disVal;

        return this;
    }

    /**
     * 设置确认事件的监听器
     *
     * @param onConfirmListener OnClickListener
     * @return NumberPickerPopupBuilder NumberPickerPopupBuilder 数字选择器
     */
    public NumberPickerPopupBuilder setConfirmListener(OnClickListener onConfirmListener) {
        // This stores the fallback click listener. It is only called when onConfirmListener is
        // null, and it receives the confirm RippleView.
        this.confirmListener = onConfirmListener;

        return this;
    }

    /**
     * 设置选择事件的监听器
     *
     * @param onSelectedListener OnClickListener
     * @return NumberPickerPopupBuilder NumberPickerPopupBuilder 数字选择器
     */
    public NumberPickerPopupBuilder setOnSelectedListener(OnPickerChangeListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;

        return this;
    }

    /**
     * 设置取消按钮事件的监听器
     *
     * @param cancelListener OnClickListener
     * @return NumberPickerPopupBuilder NumberPickerPopupBuilder 数字选择器
     */
    public NumberPickerPopupBuilder setCancelListener(OnClickListener cancelListener) {
        this.cancelListener = cancelListener;

        return this;
    }

    /**
     * 为空白区域添加的选择框取消事件的监听事件
     *
     * @param listener 点击事件
     * @return NumberPickerPopupBuilder
     */
    public NumberPickerPopupBuilder setOnDismissListener(OnPickerChangeListener listener) {
        // Once this is set, it handles both the cancel button and mask taps, and cancelListener
        // and dismissListener are no longer called.
        this.onDismissListener = listener;

        return this;
    }
}
