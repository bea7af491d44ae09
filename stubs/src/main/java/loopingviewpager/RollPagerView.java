/**
 * Stand-in for the looping banner pager library's view (see README, "Stand-ins"): a ViewPager
 * filling the frame, with an optional dot hint at the bottom. It can advance to the next page on
 * its own while it is attached to a window.
 */

package loopingviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class RollPagerView extends FrameLayout {

    private final ViewPager viewPager;
    private LoopingPagerAdapter adapter;
    private PageChangeListener pageChangeListener;
    private ColorPointHintView hintView;
    private int playDelay;
    private boolean attached;

    private final Runnable advanceTask = new Runnable() {
        @Override
        public void run() {
            showNextPage();
            schedulePlay();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showHintFor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Auto play waits while the user drags and starts over once the pages settle.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    removeCallbacks(advanceTask);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    schedulePlay();
                }
            }
        });
    }

    /**
     * Shows the adapter's pages, starting at banner 0 in the middle of the looping range, and
     * passes the pager's scrolling on to listener (which may be null).
     */
    public void setAdapter(LoopingPagerAdapter adapter, PageChangeListener listener) {
        this.adapter = adapter;
        this.pageChangeListener = listener;
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startPosition(), false);
        refreshHint();
        schedulePlay();
    }

    /**
     * Advances to the next page every delayMs while attached to a window. 0 or less stops it.
     */
    public void setPlayDelay(int delayMs) {
        this.playDelay = delayMs;
        schedulePlay();
    }

    /**
     * Makes each page scroll take durationMs. Left as it is if the pager's scroller can't be set.
     */
    public void setAnimationDurtion(int durationMs) {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(viewPager, new FixedDurationScroller(getContext(), durationMs));
        } catch (Exception e) {
            // The pager keeps its own scroll duration.
        }
    }

    /**
     * Shows hintView at the bottom centre in place of any earlier hint.
     */
    public void setHintView(ColorPointHintView hintView) {
        if (this.hintView != null) {
            removeView(this.hintView);
        }
        this.hintView = hintView;
        if (hintView != null) {
            addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            refreshHint();
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Called by the adapter after its banners changed.
     */
    void onBannersChanged() {
        int bannerCount = bannerCount();
        // A pager that now loops but still sits among the first pages moves to the middle.
        if (bannerCount > 1 && viewPager.getCurrentItem() < bannerCount) {
            viewPager.setCurrentItem(startPosition(), false);
        }
        refreshHint();
        schedulePlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedulePlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(advanceTask);
        super.onDetachedFromWindow();
    }

    private int bannerCount() {
        return adapter == null ? 0 : adapter.getBannerCount();
    }

    /**
     * The first page of banner 0 in the middle of the looping range, or 0 when it doesn't loop.
     */
    private int startPosition() {
        int bannerCount = bannerCount();
        if (bannerCount < 2) {
            return 0;
        }
        int middle = adapter.getCount() / 2;
        return middle - middle % bannerCount;
    }

    /**
     * Waits playDelay before the next advance, replacing any advance already waiting.
     */
    private void schedulePlay() {
        removeCallbacks(advanceTask);
        if (playDelay > 0 && attached && bannerCount() > 1) {
            postDelayed(advanceTask, playDelay);
        }
    }

    private void showNextPage() {
        if (bannerCount() < 2) {
            return;
        }
        int next = viewPager.getCurrentItem() + 1;
        if (next >= adapter.getCount()) {
            // The end of the long range is reached: jump back to the same banner in the middle.
            viewPager.setCurrentItem(startPosition() + next % bannerCount(), false);
        } else {
            viewPager.setCurrentItem(next, true);
        }
    }

    private void refreshHint() {
        if (hintView == null) {
            return;
        }
        hintView.setDotCount(bannerCount());
        showHintFor(viewPager.getCurrentItem());
    }

    private void showHintFor(int position) {
        int bannerCount = bannerCount();
        if (hintView != null && bannerCount > 0) {
            hintView.setCurrent(position % bannerCount);
        }
    }

    /**
     * A scroller whose scrolls all take the same time, whatever the pager asks for.
     */
    private static class FixedDurationScroller extends Scroller {

        private static final Interpolator EASE_OUT = new DecelerateInterpolator();

        private final int duration;

        FixedDurationScroller(Context context, int duration) {
            super(context, EASE_OUT);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
