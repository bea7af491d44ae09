/**
 * Stand-in for the looping banner pager library's page listener (see README, "Stand-ins"):
 * told as the pages of a RollPagerView scroll.
 */

package loopingviewpager;

public interface PageChangeListener {

    /**
     * Passed on from the pager's own scroll callback. position is the pager's position, not the
     * banner index.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
