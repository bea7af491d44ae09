/*
 * Acts as the header of a PtrFrameLayout, showing one centred label whose text follows the frame's
 * PtrUIHandler calls. Reset, prepare and complete show the pull text, and refresh begin shows the
 * refreshing text. Position changes made by a touching finger before the refresh switch between
 * pull and release, depending on whether the refresh offset has been passed.
 */
package com.belratro.wado.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belratro.wado.common.helper.DimenUtils;
import com.wadoufdg.rthtjhc.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The header of a pull-to-refresh frame: it says whether to keep pulling, to release, or that the
 * page is refreshing.
 */
public class RefreshAnimationDoujunHeader extends FrameLayout implements PtrUIHandler {

    private final TextView label;

    public RefreshAnimationDoujunHeader(Context context) {
        super(context);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        // The 16dp padding above and below the label gives the header its height, since the label
        // only wraps its text.
        int padding = DimenUtils.dpToPx(context, 16f);
        label.setPadding(0, padding, 0, padding);
        label.setText(R.string.ptr_header_pull);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        label.setText(R.string.ptr_header_pull);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        label.setText(R.string.ptr_header_pull);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        label.setText(R.string.ptr_header_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        label.setText(R.string.ptr_header_pull);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // The text changes only while a finger pulls before the refresh starts. After release the
        // label keeps its last text until onUIRefreshBegin.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            label.setText(indicator.isOverOffsetToRefresh() ? R.string.ptr_header_release : R.string.ptr_header_pull);
        }
    }
}
