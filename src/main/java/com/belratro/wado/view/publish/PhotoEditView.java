package com.belratro.wado.view.publish;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.belratro.wado.model.models.PuzzleTemplateBean;
import com.belratro.wado.model.models.RestrictionsBean;
import com.belratro.wado.model.models.SystemAlbumFolderBean;
import com.belratro.wado.view.loading.LoadingView;

import java.util.List;

/**
 * The camera and album screen as its presenter sees it.
 */
public interface PhotoEditView extends LoadingView {

    /**
     * The activity of the screen that opened this one.
     */
    FragmentActivity getHostActivity();

    Context getContext();

    void onTemplatesLoaded(long sceneId, List<PuzzleTemplateBean> templates);

    /**
     * The user may not post (restrictions), or may (null).
     */
    void onRestricted(RestrictionsBean restrictions);

    void onAlbumFoldersLoaded(List<SystemAlbumFolderBean> items);

    void showAlbumMode();

    void showPhotoMode();

    void showGifMode();

    /**
     * Pictures to compose directly; null leaves the screen.
     */
    void showImages(List<String> paths);
}
