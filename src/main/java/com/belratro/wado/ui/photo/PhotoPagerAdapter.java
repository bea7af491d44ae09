/*
 * Pages a ViewPager over the owning fragment's urlList, creating one zoomable Fresco image view
 * for each page. The fragment is held only through a weak reference and is read again on each call
 * for its list, its presenter and currentIndex. Each page's image request passes its URL through
 * the presenter's stripExtraSuffix, decodes with an 800x600 resize target and auto-rotation, and
 * plays animations automatically. A PhotoTapListener bound to that page's controller handles the
 * taps. Pages act as their own keys, so isViewFromObject compares identity and destroyItem only
 * removes the view.
 */
package com.belratro.wado.ui.photo;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belratro.wado.ui.widget.zoomable.ZoomableController;
import com.belratro.wado.ui.widget.zoomable.ZoomableDraweeView;

import java.lang.ref.WeakReference;

class PhotoPagerAdapter extends PagerAdapter {

    /**
     * Weak, so the adapter does not keep the fragment reachable; each method fetches it again
     * through get().
     */
    WeakReference<PhotoShowFragment> fragmentRef;

    public PhotoPagerAdapter(PhotoShowFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        // The page count follows the fragment's list size at the moment the pager asks for it.
        return this.fragmentRef.get().urlList.size();
    }

    @Override // android.support.v4.view.PagerAdapter
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getItemPosition(Object object) {
        // With POSITION_NONE, notifyDataSetChanged makes the pager destroy and rebuild every
        // page instead of keeping existing ones.
        return POSITION_NONE;
    }

    @Override // android.support.v4.view.PagerAdapter
    public Object instantiateItem(ViewGroup container, int position) {
        // ViewPager also builds neighbouring pages ahead of time, so this records the most
        // recently built position, which is not always the page on screen.
        this.fragmentRef.get().currentIndex = position;
        ZoomableDraweeView view = new ZoomableDraweeView(container.getContext());
        // ResizeOptions lets Fresco downsample large photos toward about 800x600 when decoding,
        // instead of holding full-size bitmaps for every page.
        ImageRequest build = ImageRequestBuilder.newBuilderWithSource(Uri.parse(this.fragmentRef.get().presenter.stripExtraSuffix(this.fragmentRef.get().urlList.get(position)))).setResizeOptions(new ResizeOptions(800, 600)).setAutoRotateEnabled(true).build();
        view.setController(Fresco.newDraweeControllerBuilder().setImageRequest(build).setAutoPlayAnimations(true).build());
        // The listener gets this page's own controller, so a zoom gesture acts on the photo that
        // was tapped and not on a neighbour.
        ZoomableController zoomableController = (ZoomableController) view.getZoomableController();
        view.setTapListener(new PhotoTapListener(this, zoomableController));
        container.addView(view);
        // The view itself is the page key, which is what the identity check in isViewFromObject
        // expects.
        return view;
    }

    @Override // android.support.v4.view.PagerAdapter
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
