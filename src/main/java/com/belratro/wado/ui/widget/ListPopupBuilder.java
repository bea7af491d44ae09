/*
 * Builds a full-screen popup with a slide-up list of option rows, plus an optional title and a
 * cancel row. Everything it shows comes from state collected by the chained setters before
 * create(). create() inflates the layout, hides the rows that were not configured, and gives each
 * row and the mask a click handler. Each handler runs the caller's listener, if set, and then
 * dismisses the window. Option 2 and option 5 are hidden when they have no text, option 4 and the
 * title are switched by flags, and option 3 is always shown. The cancel row appears only when a
 * mask listener was given.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belratro.wado.common.helper.DimenUtils;
import com.wadoufdg.rthtjhc.R;

public class ListPopupBuilder {

    /**
     * Holds the text for option 2, loaded when setOption2 is called. A null value hides the row
     * and its divider line.
     */
    private String option2Text;
    /**
     * Any non-zero value makes create() recolour the cancel label with cancelTextColorRes and
     * rebuild the cancel row's layout params.
     */
    private int cancelStyle;
    private int cancelTextColorRes;
    private String option3Text;
    /**
     * Holds the text for option 5. A null value hides the row and its divider line, the same as
     * for option 2.
     */
    private String option5Text;
    private boolean showTitle;
    /**
     * Option 4 has no text field: this flag alone decides whether the row and its line are shown.
     */
    private boolean showOption4 = false;
    private Context context;

    /**
     * These listeners are package-visible. Each one runs only when it is non-null, and always
     * before the window is dismissed. maskListener also decides whether the cancel row is shown at
     * all.
     */
    OnClickListener option2Listener, option3Listener, option4Listener, option5Listener, maskListener, cancelListener;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public ListPopupBuilder(Context context) {
        this.context = context;
    }

    public OptionsPopupWindow create() {
        // get the LayoutInflater from context
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // inflat and initialize layout
        View layout = inflater.inflate(R.layout.popup_list, null);

        final OptionsPopupWindow popupWindow = new OptionsPopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.popup_fade_in_fade_out_anim_style);

        RelativeLayout mask = (RelativeLayout) layout.findViewById(R.id.popup_option_mask);
        LinearLayout main = (LinearLayout) layout.findViewById(R.id.popup_main);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        main.setAnimation(animation);

        // initialize view
        LinearLayout title = (LinearLayout) layout.findViewById(R.id.popup_option_title);
        LinearLayout option2 = (LinearLayout) layout.findViewById(R.id.popup_option_2);
        LinearLayout option3 = (LinearLayout) layout.findViewById(R.id.popup_option_3);
        LinearLayout option4 = (LinearLayout) layout.findViewById(R.id.popup_option_4);
        LinearLayout option5 = (LinearLayout) layout.findViewById(R.id.popup_option_5);
        LinearLayout cancel = (LinearLayout) layout.findViewById(R.id.popup_option_cancel);

        // initialize line
        View titleLine = layout.findViewById(R.id.popup_option_title_line);
        View option4Line = layout.findViewById(R.id.popup_option_4_line);
        View option2Line = layout.findViewById(R.id.popup_option_2_line);
        View option5Line = layout.findViewById(R.id.popup_option_5_line);

        // initialize text
        TextView option2Label = (TextView) layout.findViewById(R.id.popup_option_2_text);
        TextView option3Label = (TextView) layout.findViewById(R.id.popup_option_3_text);
        TextView option5Label = (TextView) layout.findViewById(R.id.popup_option_5_text);
        TextView cancelLabel = (TextView) layout.findViewById(R.id.popup_option_cancel_text);

        // The top margin is a raw 1 pixel. The height is 53 dp, converted to pixels for this
        // context by DimenUtils, so the row keeps the same physical size on any screen density.
        if (cancelStyle != 0) {
            cancelLabel.setTextColor(context.getResources().getColor(cancelTextColorRes));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.topMargin = 1;
            lp.height = DimenUtils.dpToPx(context, 53f);
            cancel.setLayoutParams(lp);
        }

        // A cancelListener on its own does not show the cancel row. It is hidden whenever no mask
        // listener was set.
        if (maskListener == null) {
            cancel.setVisibility(View.GONE);
        }

        // The title row is only touched when the layout provides it. Its divider line is shown or
        // hidden together with it.
        if (title != null) {
            title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
            titleLine.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        }

        if (option2Text != null) {
            option2Label.setText(option2Text);
        } else {
            option2.setVisibility(View.GONE);
            option2Line.setVisibility(View.GONE);
        }

        option4.setVisibility(showOption4 ? View.VISIBLE : View.GONE);
        option4Line.setVisibility(showOption4 ? View.VISIBLE : View.GONE);

        // Option 3 is never hidden. If setOption3 was not called, its label gets null text, which
        // a TextView shows as empty.
        if (option3Label != null) {
            option3Label.setText(option3Text);
        }

        if (option5Text != null) {
            option5Label.setText(option5Text);
        } else {
            option5.setVisibility(View.GONE);
            option5Line.setVisibility(View.GONE);
        }

        // attach listener
        option2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (option2Listener != null) {
                    option2Listener.onClick(v);
                }

                popupWindow.dismiss();
            }
        });

        option3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (option3Listener != null) {
                    option3Listener.onClick(v);
                }

                popupWindow.dismiss();
            }
        });

        option4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (option4Listener != null) {
                    option4Listener.onClick(v);
                }

                popupWindow.dismiss();
            }
        });

        option5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (option5Listener != null) {
                    option5Listener.onClick(v);
                }

                popupWindow.dismiss();
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }

                popupWindow.dismiss();
            }
        });

        // The mask covers the area around the panel. Tapping it dismisses the popup even when
        // maskListener is null.
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maskListener != null) {
                    maskListener.onClick(v);
                }

                popupWindow.dismiss();
            }
        });

        return popupWindow;
    }

    public ListPopupBuilder setOption2(int resourceId, OnClickListener listener) {
        // A resource id of 0 stores null, which hides the row. Any other id must point to plain
        // text, because the CharSequence from getText is cast to String.
        this.option2Text = resourceId == 0 ? null : (String) context.getText(resourceId);
        this.option2Listener = listener;

        return this;
    }

    public ListPopupBuilder setOption3(int resourceId, OnClickListener listener) {
        // There is no zero check here, so a 0 id goes straight to getText, which throws
        // Resources.NotFoundException.
        this.option3Text = (String) context.getText(resourceId);
        this.option3Listener = listener;

        return this;
    }

    public ListPopupBuilder setMaskListener(OnClickListener maskListener) {
        this.maskListener = maskListener;

        return this;
    }

    /**
     * Works like setOption2: an id of 0 hides option 5 and its line.
     */
    public ListPopupBuilder setOption5(int resourceId, OnClickListener listener) {
        this.option5Text = resourceId == 0 ? null : (String) context.getText(resourceId);
        this.option5Listener = listener;

        return this;
    }

    public ListPopupBuilder setCancelListener(OnClickListener cancelListener) {
        this.cancelListener = cancelListener;

        return this;
    }

    /**
     * When this is true, create() shows the title row and its line, as long as the layout has a
     * title row.
     */
    public ListPopupBuilder setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;

        return this;
    }

    /**
     * Stores the visibility flag and the listener together. The listener is attached even when the
     * row is hidden.
     */
    public ListPopupBuilder setOption4(boolean showOption4, OnClickListener option4Listener) {
        this.showOption4 = showOption4;
        this.option4Listener = option4Listener;

        return this;
    }
}
