/*
 * Drives the camera and album screen. Backend answers for templates and for the posting check go
 * to PhotoEditView, while album folders arrive asynchronously over the event bus. A mode switch
 * first checks a runtime permission. When the permission is missing, the request goes out and the
 * switch resumes in onPermissionResult. The wanted camera mode is kept in pendingCameraMode across
 * that round trip. After destroy() the view is null, so late callbacks leave it untouched.
 */
package com.belratro.wado.presenter.publish;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.photo.album.AlbumPickEvent;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.model.biz.photo.album.AlbumModelImpl;
import com.belratro.wado.model.models.PuzzleTemplateBean;
import com.belratro.wado.model.models.RestrictionsBean;
import com.belratro.wado.model.models.SystemAlbumImageBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.PhotoEditService;
import com.belratro.wado.view.publish.PhotoEditView;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads templates and the posting check from the backend, the album from the device, and asks
 * for the camera or storage permission a mode needs before showing it. It registers with the
 * event bus when built, so destroy() must be called to unregister it.
 */
public class PhotoEditPresenterImpl implements PhotoEditPresenter {

    private static final String TAG = PhotoEditPresenterImpl.class.getSimpleName();

    /**
     * The two request codes must differ so that onPermissionResult can tell the camera request
     * from the storage one.
     */
    private static final int REQUEST_CAMERA = 21;

    private static final int REQUEST_STORAGE = 22;

    private PhotoEditView view;

    /**
     * Created once per presenter and reused by both backend calls.
     */
    private final PhotoEditService service = RestClient.create(PhotoEditService.class);

    /**
     * The mode waiting for its permission: 0 photo, 2 GIF.
     */
    private int pendingCameraMode;

    public PhotoEditPresenterImpl(PhotoEditView view) {
        this.view = view;
        // From here until destroy() unregisters it, onAlbumLoaded receives album events.
        EventBus.getInstance().register(this);
    }

    @Override
    public void loadTemplates(final long sceneId) {
        service.loadTemplates(sceneId, new Callback<List<PuzzleTemplateBean>>() {
            @Override
            public void success(List<PuzzleTemplateBean> templates, Response response) {
                if (view != null) {
                    // sceneId is handed back with the list so the view can tell which scene the
                    // answer belongs to.
                    view.onTemplatesLoaded(sceneId, templates);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed template load is only logged; the view is not told.
                Logger.error(TAG, "templates of scene " + sceneId, error);
            }
        });
    }

    @Override
    public void start() {
        service.loadRestrictions(new Callback<RestrictionsBean>() {
            @Override
            public void success(RestrictionsBean restrictions, Response response) {
                if (view != null) {
                    // The view gets the restrictions only when getBiuBan() is non-null. A response
                    // with a null ban becomes onRestricted(null), the same call a failure makes.
                    view.onRestricted(restrictions != null && restrictions.getBiuBan() != null ? restrictions : null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed check is logged and then reported as null, so the view cannot tell it
                // from an answer without a ban.
                Logger.error(TAG, "restrictions", error);
                if (view != null) {
                    view.onRestricted(null);
                }
            }
        });
    }

    private boolean hasPermission(String permission) {
        // Reads the view's context, so it needs a view that is still set.
        return ContextCompat.checkSelfPermission(view.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(String permission, int requestCode) {
        // Only a view that is a support Fragment can ask. For any other view, no request is made.
        if (view instanceof Fragment) {
            ((Fragment) view).requestPermissions(new String[]{permission}, requestCode);
        }
    }

    @Override
    public void switchToAlbum() {
        // The storage permission gates the album. When it is granted, onPermissionResult calls
        // this method again, and the check then passes.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            view.showAlbumMode();
            // No result is taken from loadAlbum here; the view gets folders only through
            // onAlbumLoaded.
            new AlbumModelImpl().loadAlbum(view.getHostActivity());
        } else {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_STORAGE);
        }
    }

    @Override
    public void switchToGif() {
        switchToCamera(2);
    }

    @Override
    public void switchToPhoto() {
        switchToCamera(0);
    }

    private void switchToCamera(int mode) {
        if (hasPermission(Manifest.permission.CAMERA)) {
            showCameraMode(mode);
        } else {
            // The mode is stored before asking, because the permission answer carries only the
            // request code.
            pendingCameraMode = mode;
            requestPermission(Manifest.permission.CAMERA, REQUEST_CAMERA);
        }
    }

    private void showCameraMode(int mode) {
        // Any mode other than 2 shows photo mode, so the default 0 of pendingCameraMode also means
        // photo.
        if (mode == 2) {
            view.showGifMode();
        } else {
            view.showPhotoMode();
        }
    }

    @Override
    public int indexOfPath(List<SystemAlbumImageBean> images, String path) {
        // Linear scan comparing by equals. A null list or null path gives -1, and with duplicate
        // paths the first match wins.
        if (images != null && path != null) {
            for (int i = 0; i < images.size(); i++) {
                if (path.equals(images.get(i).path)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onPermissionResult(int requestCode, boolean granted) {
        // A denial does nothing, leaving the current mode unchanged.
        if (view == null || !granted) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            showCameraMode(pendingCameraMode);
        } else if (requestCode == REQUEST_STORAGE) {
            // Re-runs the whole switch, which checks the permission again before showing the
            // album.
            switchToAlbum();
        }
    }

    @Subscribe
    public void onAlbumLoaded(AlbumPickEvent event) {
        // Failed, null or empty results are dropped, so the view is only ever handed at least one
        // folder.
        if (view != null && !event.failed && event.albums != null && !event.albums.isEmpty()) {
            view.onAlbumFoldersLoaded(event.albums);
        }
    }

    @Override
    public void destroy() {
        // Unregistering stops further bus events; clearing view makes backend callbacks still in
        // flight return without touching it.
        EventBus.getInstance().unregister(this);
        view = null;
    }
}
