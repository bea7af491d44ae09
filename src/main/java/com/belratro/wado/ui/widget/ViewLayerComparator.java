/*
 * Orders views by their OptimizeViewPager.LayoutParams; compare simply delegates to compareLayer.
 */
package com.belratro.wado.ui.widget;

import android.view.View;

import java.util.Comparator;

// Decor views sort after the others; the rest are ordered by position.
class ViewLayerComparator implements Comparator<View> {
    public int compareLayer(View left, View right) {
        OptimizeViewPager.LayoutParams lp1, lp2;
        lp1 = (OptimizeViewPager.LayoutParams) left.getLayoutParams();
        lp2 = (OptimizeViewPager.LayoutParams) right.getLayoutParams();
        if (lp1.isDecor != lp2.isDecor)
            return lp1.isDecor ? 1 : -1;
        else
           return lp1.position - lp2.position;
    }

    @Override
    public int compare(View left, View right) {
        return compareLayer(left, right);
    }
}
