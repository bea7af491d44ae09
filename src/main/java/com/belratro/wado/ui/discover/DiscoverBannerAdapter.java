/*
 * Supplies the discover page's banner carousel: the page count and each page's image come from the
 * advertisements list of the DiscoverHomeAdapter it was built with, and a tap on a page is passed
 * back to that adapter's onBannerClick with the page position. Each page is a RippleView wrapping
 * a SimpleDraweeView, and destroyItem removes it from the container again.
 */
package com.belratro.wado.ui.discover;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.models.AdvertisementBean;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import loopingviewpager.LoopingPagerAdapter;
import loopingviewpager.RollPagerView;

class DiscoverBannerAdapter extends LoopingPagerAdapter {
    final DiscoverHomeAdapter homeAdapter;

    public DiscoverBannerAdapter(DiscoverHomeAdapter adapter,RollPagerView rollPagerView){
        super(rollPagerView);
        this.homeAdapter = adapter;
    }

    @Override
    protected int getBannerCount() {
        // The count is read live from the shared list, so the pager only reflects a change to
        // advertisements once it is told to refresh.
        return homeAdapter.advertisements.size();
    }

    @Override
    public View createItemView(ViewGroup container, final int position) {
        RippleView rippleView = new RippleView(container.getContext());
        rippleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        rippleView.setRippleColor(R.color.light_grey);
        rippleView.setRippleType(RippleView.RippleType.RECTANGLE);
        SimpleDraweeView imageView = new SimpleDraweeView(WadoApplication.appContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // position indexes advertisements directly, so it must lie in 0..getBannerCount()-1. The
        // image is decoded at two thirds of the screen width on both sides, e.g. 720x720 on a
        // 1080-pixel-wide screen.
        ImageLoader.load(imageView,((AdvertisementBean) homeAdapter.advertisements.get(position)).getCover())
                .resize(WadoApplication.screenWidth * 2 / 3,WadoApplication.screenWidth * 2 / 3)
                .progressive(false)
                .autoPlay(true)
                .show();
        // Runs after the ripple animation finishes, not on the touch itself.
        rippleView.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView r) {
                // Throttled at 500 ms, keyed on the view id; these ripple views are given no id,
                // so every banner page passes View.NO_ID and shares one throttle key.
                if (!ClickUtils.isFastClick(500L, r.getId())){
                    homeAdapter.onBannerClick(position);
                    AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "发现页_banner");
                }
            }
        });
        rippleView.addView(imageView);
        return rippleView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity against the object the pager holds for them.
        return view == object;
    }
}
