/**
 * Stand-in for the looping banner pager library's dot hint (see README, "Stand-ins"): a row of
 * round dots, one per banner, with the current one in the focus colour.
 */

package loopingviewpager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ColorPointHintView extends LinearLayout {

    private final int focusColor;
    private final int normalColor;
    private final int dotSize;
    private int current = -1;

    /**
     * sizePx is the diameter of each dot. Dots are sizePx apart.
     */
    public ColorPointHintView(Context context, int focusColor, int normalColor, int sizePx) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        this.dotSize = sizePx;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setPadding(sizePx, sizePx, sizePx, sizePx);
    }

    /**
     * Replaces the dots with count new ones, none of them current.
     */
    void setDotCount(int count) {
        removeAllViews();
        current = -1;
        for (int i = 0; i < count; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setSize(dotSize, dotSize);
            circle.setColor(normalColor);
            ImageView dot = new ImageView(getContext());
            dot.setImageDrawable(circle);
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            if (i > 0) {
                params.leftMargin = dotSize;
            }
            addView(dot, params);
        }
    }

    /**
     * Highlights the dot at index and puts the one highlighted before back to normal.
     */
    void setCurrent(int index) {
        if (index == current || index < 0 || index >= getChildCount()) {
            return;
        }
        if (current >= 0 && current < getChildCount()) {
            paintDot(current, normalColor);
        }
        paintDot(index, focusColor);
        current = index;
    }

    private void paintDot(int index, int color) {
        ImageView dot = (ImageView) getChildAt(index);
        ((GradientDrawable) dot.getDrawable()).setColor(color);
        dot.invalidate();
    }
}
