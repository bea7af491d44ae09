/*
 * Asks the album model to load the device's albums for an activity and shows them when an
 * AlbumPickEvent arrives on the shared bus. The presenter is registered on the bus from attachView
 * until destroy. loadAlbum shows the loading indicator, and returnResult hides it.
 */
package com.belratro.wado.photo.album;

import android.support.v4.app.FragmentActivity;

import com.belratro.wado.view.photo.album.AlbumView;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.photo.album.AlbumPickEvent;
import com.belratro.wado.model.biz.photo.album.AlbumModel;
import com.belratro.wado.model.biz.photo.album.AlbumModelImpl;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

public class AlbumPresenterImpl implements AlbumPresenter {

    private static final String TAG = AlbumPresenterImpl.class.getSimpleName();

    private FragmentActivity activity;
    private AlbumModel model;
    private AlbumView view;

    public AlbumPresenterImpl(AlbumView albumView, FragmentActivity activity) {
        attachView(albumView);

        this.activity = activity;
        this.model = new AlbumModelImpl();
    }

    @Override
    public void destroy() {
        EventBus.getInstance().unregister(this);
        view = null;
    }

    public void attachView(AlbumView albumView) {
        EventBus.getInstance().register(this);
        view = albumView;
    }

    @Override
    public void loadAlbum() {
        // Needs an attached view; after destroy, view is null.
        view.showLoading();

        model.loadAlbum(activity);
    }

    @Subscribe
    public void returnResult(AlbumPickEvent event) {
        // Events that arrive after destroy, or while the view is inactive, are dropped, so loading
        // stays shown in that case.
        if (event != null && view != null && view.isActive()) {
            view.hideLoading();


            if (event.failed) {
                view.showToast(activity.getString(R.string.system_load_album_fail));
            } else {
                // If any of the three collections is null, loading is hidden but nothing is shown
                // and no toast appears.
                if (event.photos != null && event.covers != null && event.albums != null) {
                    view.showAlbums(event.albums, event.photos, event.covers);
                }
            }
        }
    }

}
