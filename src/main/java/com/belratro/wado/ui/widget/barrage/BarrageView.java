/*
 * Flies a list of texts across the view, one every 800 ms. Each text becomes a new single-line
 * white TextView that moves from right to left over 6 s and is removed when its animation ends.
 * setTexts clears queued launches and current views, stores the texts and posts the launch
 * runnable, which starts one text and posts itself again until every text has flown once. Texts
 * cycle through five rows by their index.
 */
package com.belratro.wado.ui.widget.barrage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A barrage over a picture: each text flies from the right edge to the left, one after another,
 * in rows.
 */
public class BarrageView extends FrameLayout {

    /**
     * How long one text takes to cross, in ms.
     */
    private static final long CROSSING = 6000;

    /**
     * The time between two texts, in ms.
     */
    private static final long GAP = 800;

    private static final int ROWS = 5;

    private final List<String> texts = new ArrayList<>();

    private int next;

    private final Runnable launch = new Runnable() {
        @Override
        public void run() {
            // A run while the view is hidden ends the chain, and only setTexts starts it again.
            if (texts.isEmpty() || getVisibility() != VISIBLE) {
                return;
            }
            // The sixth text, at index 5, goes back to row 0.
            fly(texts.get(next % texts.size()), next % ROWS);
            next++;
            if (next < texts.size()) {
                postDelayed(this, GAP);
            }
        }
    };

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the texts and flies each of them once.
     */
    public void setTexts(List<String> texts) {
        removeCallbacks(launch);
        removeAllViews();
        this.texts.clear();
        this.texts.addAll(texts);
        next = 0;
        post(launch);
    }

    private void fly(String text, int row) {
        final TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        view.setSingleLine(true);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Rows split the height into fifths. With no height yet, the max with 1 makes every margin
        // 0.
        params.topMargin = row * Math.max(getHeight(), 1) / ROWS;
        addView(view, params);
        view.setTranslationX(getWidth());
        view.animate().translationX(-getWidth()).setDuration(CROSSING).setInterpolator(new LinearInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(view);
                    }
                }).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping pending launches keeps the runnable from running for a detached view.
        removeCallbacks(launch);
        super.onDetachedFromWindow();
    }
}
