/*
 * Shows a list of photo URLs in a swipeable HackyViewPager, starting at a given index. It
 * optionally offers a save button that asks the presenter to save the page currently shown. A
 * SavePhotoPresenterImpl built from the URL list does the saving and reports back through
 * PhotoShowView, including showProgress and hideProgress, which toggle a lazily created
 * WaitingWindow. The presenter survives view recreation.
 */
package com.belratro.wado.ui.photo;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.event.AddingPhotoEvent;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.photo.PhotoShowPresenter;
import com.belratro.wado.photo.SavePhotoPresenterImpl;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.widget.HackyViewPager;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.belratro.wado.ui.widget.WaitingWindow;
import com.belratro.wado.view.photo.PhotoShowView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

import tourguide.tourguide.TourGuide;

public class PhotoShowFragment extends BaseFragment implements PhotoShowView {
    private static final String TAG = PhotoShowFragment.class.getSimpleName();

    @BindView(R.id.fragment_photo_show_main)
    HackyViewPager mPhotoShowZone;
    @BindView(R.id.save_photo_ripple)
    RippleView mSavePhotoRipple;
    List<String> urlList;

    int currentIndex;

    PhotoShowPresenter presenter;
    private WaitingWindow downloadTip;
    private int photoIndex;
    private PagerAdapter adapter;
    private boolean saveEnabled = true;
    private TourGuide tourGuide;


    public static PhotoShowFragment newInstance(ArrayList<String> photoPathList, int photoIndex, boolean saveEnable) {
        PhotoShowFragment fragment = new PhotoShowFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("urlList", photoPathList);
        bundle.putInt("photoIndex", photoIndex);
        bundle.putBoolean("saveEnable", saveEnable);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData() {
        if (getArguments() != null) {
            // Missing keys fall back to Bundle defaults: photoIndex 0, urlList null and saveEnable
            // false. With no arguments at all, saveEnabled keeps its initial true.
            photoIndex = getArguments().getInt("photoIndex");
            urlList = getArguments().getStringArrayList("urlList");
            saveEnabled = getArguments().getBoolean("saveEnable");
        }
        // The presenter is created once per fragment instance, so a rebuilt view reuses it along
        // with the list it was built with.
        if (presenter == null) {
            presenter = new SavePhotoPresenterImpl(this, urlList);
        }
        adapter = new PhotoPagerAdapter(this);
        mPhotoShowZone.setAdapter(adapter);
        // setCurrentItem must follow setAdapter, because ViewPager ignores it while it has no
        // adapter. For example, photoIndex 2 with five URLs opens on the third photo.
        mPhotoShowZone.setCurrentItem(photoIndex);


        // When saving is disabled, the ripple is hidden and gets no listener, so no save can start
        // from it.
        if(saveEnabled){
            mSavePhotoRipple.setVisibility(View.VISIBLE);
            mSavePhotoRipple.setOnRippleCompleteListener(new SaveRippleListener(this));
        }else{
            mSavePhotoRipple.setVisibility(View.GONE);
        }
    }


    /**
     * Does nothing unless a guide exists. Otherwise it removes the guide and calls
     * setFirstShowSaveGuide(true) on WadoSharePreferencesHelper.
     */
    final void dismissSaveGuide(){
        if(tourGuide != null) {
            tourGuide.cleanUp();
            WadoSharePreferencesHelper.getInstance(WadoApplication.appContext).setFirstShowSaveGuide(true);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_show;
    }

    @Override
    protected void initViews() {
        initData();
    }

    @Override
    public void showLoading() {
        showDefaultWaiting();
    }

    @Override
    public void hideLoading() {
        hideWaiting();
    }

    @Override
    public boolean isActive() {
        return getActivity() != null && isVisible();
    }

    @Override
    public void showMessage(String msg) {
        MessageToast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String msg) {
        MessageToast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadComplete() {
    }

    public void initWindowParams() {
        // Any exception from popping the back stack is logged under TAG with an empty message
        // rather than thrown.
        try {
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            Logger.error(TAG, "", e);
        }
    }

    @Override
    public void showProgress() {
            // The WaitingWindow is created on the first call, anchored to the pager with the
            // download tip text, and reused on later calls.
            if (downloadTip == null) {
                downloadTip = new WaitingWindow(getActivity(), mPhotoShowZone);
                downloadTip.setTip(R.string.download_tip);
            }
            downloadTip.show();
    }

    @Override
    public void hideProgress() {
        // Does nothing if showProgress never ran.
        if (downloadTip != null) {
            downloadTip.dismiss();
        }
    }

    /**
     * Marked as an Otto subscriber, so a bus-registered instance receives each AddingPhotoEvent,
     * which the empty body ignores.
     */
    @Subscribe
    public void onAddingPhoto(AddingPhotoEvent event) {

    }

    /**
     * The presenter and guide are released in onDestroy rather than onDestroyView; a recreated view
     * keeps the presenter, so a save under way still reports to this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        // Unlike dismissSaveGuide, this cleanup does not set the preference flag.
        if(tourGuide != null){
            tourGuide.cleanUp();
        }
    }

    static class SaveRippleListener implements RippleCompleteListener {
        final PhotoShowFragment host;

        SaveRippleListener(PhotoShowFragment fragment) {
            host = fragment;
        }

        @Override
        public void onComplete(RippleView rippleView) {
            // Fast clicks are judged per view id. A passing click first dismisses any save guide,
            // then logs an analytics click event, then saves. The index saved is the pager's
            // current item, not photoIndex: a pager opened at 1 and swiped forward twice saves
            // index 3.
            if (!ClickUtils.isFastClick(rippleView.getId())) {
                host.dismissSaveGuide();
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "大图查看_保存本地");
                // Saves the photo on screen using the fragment's context.
                host.presenter.savePhoto(host.mPhotoShowZone.getCurrentItem(), host.getContext());
            }
        }
    }
}
