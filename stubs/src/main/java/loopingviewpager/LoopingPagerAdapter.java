/**
 * Stand-in for the looping banner pager library's adapter (see README, "Stand-ins"): with two or
 * more banners it repeats them many times over, so that the pager seems to loop. Subclasses give
 * the banner count and the view of each banner, and remove pages in destroyItem.
 */

package loopingviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class LoopingPagerAdapter extends PagerAdapter {

    /**
     * How many times the banners are repeated. Even, so that the middle falls on banner 0.
     */
    static final int LOOP_TIMES = 10000;

    private final RollPagerView pagerView;

    public LoopingPagerAdapter(RollPagerView pagerView) {
        this.pagerView = pagerView;
    }

    /**
     * The number of real banners.
     */
    protected abstract int getBannerCount();

    /**
     * The view of the banner at position, 0 to getBannerCount() - 1. The adapter adds it to
     * container.
     */
    public abstract View createItemView(ViewGroup container, int position);

    /**
     * A large multiple of the banner count when there are two or more banners, else the count.
     */
    @Override
    public int getCount() {
        int count = getBannerCount();
        return count > 1 ? count * LOOP_TIMES : count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createItemView(container, position % getBannerCount());
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Also lets the pager view update its dots and auto play for the new count.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (pagerView != null) {
            pagerView.onBannersChanged();
        }
    }
}
