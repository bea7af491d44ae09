package com.belratro.wado.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager whose pages' layout params tell their position, which ViewLayerComparator orders by.
 */
public class OptimizeViewPager extends ViewPager {

    public OptimizeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends ViewPager.LayoutParams {

        /**
         * The index of the page this view shows.
         */
        public int position;
    }
}
