/*
 * Title bar built entirely in code. The constructor reads icons, title text, size, colour and
 * button dimensions from the TopBar styleable attributes. It then adds a left and a right image
 * button, each wrapped in a RippleView, plus a centred title and a thin divider along the bottom.
 * Clicks on the title, the left ripple and the right button go to one TopBarClickListener; until
 * one is set, clicks are dropped.
 */
package com.belratro.wado.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

public class TopBar extends RelativeLayout {
    /**
     * Pixel values from the attributes, or the WRAP_CONTENT (-2) and MATCH_PARENT (-1) constants
     * when missing, which LayoutParams accept directly.
     */
    private int buttonWidth, buttonHeight;

    private ImageButton leftButton;
    public ImageButton rightButton;
    private Drawable leftIcon, rightIcon;
    private RippleView leftRipple, rightRipple;

    private View divider;

    private TextView titleView;
    private Drawable titleTopIcon, titleBottomIcon;
    private String title;
    private int titleColor;
    private float titleSize;

    /**
     * Read at click time, so it can be replaced or cleared at any point.
     */
    TopBarClickListener clickListener;

    /**
     * Only this two-argument constructor exists, so creating the bar in code needs an
     * AttributeSet.
     */
    public TopBar(Context context, AttributeSet attrs) {
        super(context,attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, com.belratro.wado.R.styleable.TopBar);
        leftIcon = a.getDrawable(R.styleable.TopBar_leftIcon);
        rightIcon = a.getDrawable(R.styleable.TopBar_rightIcon);
        titleTopIcon = a.getDrawable(R.styleable.TopBar_topIcon);
        titleBottomIcon = a.getDrawable(R.styleable.TopBar_bottomIcon);
        title = a.getString(R.styleable.TopBar_title);
        // The default 16.3 is treated as pixels, since the size is later applied with
        // COMPLEX_UNIT_PX.
        titleSize = a.getDimension(R.styleable.TopBar_titleSize, 16.3f);
        titleColor = a.getColor(R.styleable.TopBar_titleColor, Color.WHITE);
        buttonWidth = (int) a.getDimension(R.styleable.TopBar_btnWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonHeight = (int) a.getDimension(R.styleable.TopBar_btnHeight, ViewGroup.LayoutParams.MATCH_PARENT);
        // Every attribute is read before recycle; the TypedArray must not be used afterwards.
        a.recycle();

        LayoutParams params;

        leftButton = new ImageButton(getContext());
        leftButton.setImageDrawable(leftIcon);
        leftButton.setBackgroundColor(Color.TRANSPARENT);
        params = new LayoutParams(buttonWidth, buttonHeight);
        params.addRule(ALIGN_PARENT_LEFT, TRUE);
        params.addRule(CENTER_VERTICAL, TRUE);
        params.leftMargin = 0;
        leftRipple = new RippleView(getContext());
        leftRipple.addView(leftButton);
        leftRipple.setRippleColor(R.color.light_grey);
        leftRipple.setRippleType(RippleView.RippleType.RECTANGLE);
        // The layout params go on the ripple, not the button, so the ripple is what gets aligned
        // and sized.
        addView(leftRipple, params);

        rightButton = new ImageButton(getContext());
        rightButton.setImageDrawable(rightIcon);
        rightButton.setBackgroundColor(Color.TRANSPARENT);
        rightButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // No side padding, so that the word on a right-hand icon shows at its own size.
        rightButton.setPadding(0, buttonHeight / 6, 0, buttonHeight / 6);
        params = new LayoutParams(buttonWidth, buttonHeight);
        params.addRule(ALIGN_PARENT_RIGHT, TRUE);
        params.addRule(CENTER_VERTICAL, TRUE);
        // Margins are raw pixels, so 15 here is not scaled by density.
        params.rightMargin = 15;
        rightRipple = new RippleView(getContext());
        rightRipple.addView(rightButton);
        rightRipple.setRippleColor(R.color.light_grey);
        rightRipple.setRippleType(RippleView.RippleType.RECTANGLE);
        addView(rightRipple, params);


        // Title
        params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT, TRUE);
        titleView = new TextView(getContext());

        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTypeface(Typeface.SANS_SERIF);
        // This 5 sp size stays in force only when a top icon is present, because the attribute
        // size is applied only in the text branch. With a top icon, the title text is not set
        // either.
        titleView.setTextSize(5);
        if (titleTopIcon == null) {
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        } else
            titleTopIcon.setBounds(0, 0, titleTopIcon.getIntrinsicWidth(), titleTopIcon.getIntrinsicHeight());
        if (titleBottomIcon != null)
            titleBottomIcon.setBounds(0, 0, titleBottomIcon.getIntrinsicWidth(), titleBottomIcon.getIntrinsicHeight());
        titleView.setCompoundDrawables(null, titleTopIcon, null, titleBottomIcon);
        titleView.setTextColor(titleColor);

        addView(titleView, params);

        // Height is 0.3 dp converted to pixels through DimenUtils.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, DimenUtils.dpToPx(WadoApplication.getInstance(), 0.3f));
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        divider = new View(context);
        divider.setBackgroundColor(context.getResources().getColor(R.color.light_grey));
        addView(divider, params);

        // Listeners
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onTitleClick();
            }
        });

        // The left side reports through the ripple's completion callback, whereas the right side
        // uses the button's own click listener.
        leftRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (clickListener != null)
                    clickListener.onLeftClick();
            }
        });

        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onRightClick();
            }
        });
    }

    public void setLeftBackgroundResource(int resId){
        // Replaces the transparent background colour set in the constructor.
        leftButton.setBackgroundResource(resId);
    }

    public void setRightBackgroundResource(int resId){
        // Calls setImageResource, so the right icon changes while the transparent background
        // stays.
        rightButton.setImageResource(resId);
    }

    public void setRightEnable(boolean enabled){
        // A disabled ImageButton does not deliver clicks, so onRightClick stops firing.
        rightButton.setEnabled(enabled);
    }

    public void setTitleText(String text){
        // Sets text even when a top icon was configured; the size then remains the 5 sp from the
        // constructor.
        titleView.setText(text);
    }

    public void setTopBarClickListener(TopBarClickListener l){
        this.clickListener = l;
    }


}
