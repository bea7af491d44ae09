/*
 * Builds a full-screen popup that offers three ways to start a post: album, camera and GIF.
 * Tapping a choice plays its ripple, schedules the popup's dismissal, and then opens a
 * PublishPopupBuilder centred on the tapped view, passing the launch type for that choice. The
 * fragment and label given through the chained setters are read only when a choice is tapped, so
 * they can be set before or after create(). Tapping the mask runs dismissListener first, if set,
 * and then closes the popup. The close icon just closes it.
 */
package com.belratro.wado.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.publish.PublishPopupBuilder;
import com.wadoufdg.rthtjhc.R;

public class LaunchChoosePopupBuilder {
    private String label;
    OnClickListener dismissListener;
    private BaseFragment fragment;

    private Context context;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public LaunchChoosePopupBuilder(Context context) {
        this.context = context;
    }

    /**
     * Finds the centre of v in screen pixels. For example, a view whose top-left is at (100, 400)
     * and which is 200 by 80 gives (200, 440). That point becomes the location of the publish
     * popup, which opens with the given launch type.
     */
    final void showAtView(int launchType, View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int centerX = location[0] + v.getWidth() / 2;
        int centerY = location[1] + v.getHeight() / 2;
        PublishPopupBuilder popupBuilder = new PublishPopupBuilder(fragment)
                .setLaunchType(launchType)
                .setLocation(new int[]{centerX, centerY});
        // setLabel is only called when a label was supplied, so a null label never reaches
        // PublishPopupBuilder.
        if (null != label) {
            popupBuilder.setLabel(label);
        }
        popupBuilder.show();
    }

    /**
     * 创建窗口
     *
     * @return LaunchChoosePopupWindow 窗口
     */
    public LaunchChoosePopupWindow create() {
        // get the LayoutInflater from context
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // inflat and initialize layout
        View layout = inflater.inflate(R.layout.launch_choose_popup, null);

        // The window fills the screen so the layout's mask can catch taps around the panel. The
        // focusable flag lets the window take key and touch focus.
        final LaunchChoosePopupWindow popupWindow = new LaunchChoosePopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

        // 设置动画效果
        popupWindow.setAnimationStyle(R.style.popup_fade_in_fade_out_anim_style);
        popupWindow.setOutsideTouchable(true);
        // The background is a fully transparent ColorDrawable, so only the inflated layout's own
        // mask and panel are visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        LinearLayout main = layout.findViewById(R.id.popup_main);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        // setAnimation attaches the slide-in to the panel, so it runs when the panel is first
        // drawn rather than starting at once.
        main.setAnimation(animation);

        layout.findViewById(R.id.popup_mask).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null) {
                    dismissListener.onClick(v);
                }
                popupWindow.dismiss();
            }
        });



        RippleView launchPopupAlbum = layout.findViewById(R.id.launch_popup_album_ly);
        RippleView launchPopupCamera = layout.findViewById(R.id.launch_popup_camera_ly);
        RippleView launchPopupGif = layout.findViewById(R.id.launch_popup_gif_ly);

        launchPopupAlbum.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Dismissal is posted instead of done directly, so the popup is still showing
                // while showAtView reads rippleView's screen position. The same order is used by
                // the other two choices.
                postDismiss(popupWindow);
                showAtView(IntentParams.PUBLISH_WEIBO_POST_LAUNCH_TYPE_LOCAL_PHOTOS, rippleView);
            }
        });
        launchPopupCamera.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                postDismiss(popupWindow);
                showAtView(IntentParams.PUBLISH_WEIBO_POST_LAUNCH_TYPE_CAMERA, rippleView);
            }
        });
        launchPopupGif.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                postDismiss(popupWindow);
                showAtView(IntentParams.PUBLISH_WEIBO_POST_LAUNCH_TYPE_GIF, rippleView);
            }
        });

        ImageView closePopup = layout.findViewById(R.id.close_popup);
        closePopup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        return popupWindow;
    }

    /**
     * Stores the fragment that is handed to PublishPopupBuilder. It is read at tap time, not in
     * create().
     */
    public LaunchChoosePopupBuilder setFragment(BaseFragment fragment) {
        this.fragment = fragment;

        return this;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one. Here it runs on the UI thread through the ripple callbacks.
     */
    private void postDismiss(final PopupWindow popup) {
        // dismiss on a later pass of the message loop
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                popup.dismiss();
            }
        });
    }

    /**
     * A null label leaves PublishPopupBuilder without a label, because showAtView skips setLabel.
     */
    public LaunchChoosePopupBuilder setLabel(String label) {
        this.label = label;

        return this;
    }
}
