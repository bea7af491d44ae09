/*
 * ButterKnife binder for SystemAlbumFragment. It finds the back button, its ripple wrapper, the
 * folder-name title, the photo grid and the popup mask in the fragment's root view, and assigns
 * them to the matching fields. Every lookup uses findRequiredView, so a layout missing any of
 * these ids fails the bind instead of leaving a null field. The mask is kept as a plain View, so
 * it skips the castView step that the typed fields go through.
 */
package com.belratro.wado.ui.photo.album;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

public class SystemAlbumFragment$$ViewBinder<T extends SystemAlbumFragment> implements ViewBinder {

    public Unbinder bindViews(Finder finder, T host, Object source) {
        // The unbinder is built first and handed back after all five fields are set.
        SystemAlbumFragmentUnbinder<T> createUnbinder = createUnbinder(host);
        host.mBack = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.system_album_back, "field 'mBack'"), R.id.system_album_back, "field 'mBack'");
        host.mBackRipple = (RippleView) finder.castView((View) finder.findRequiredView(source, R.id.system_album_back_ly, "field 'mBackRipple'"), R.id.system_album_back_ly, "field 'mBackRipple'");
        // The title shares its id name with the folder row's name view, but it is looked up in
        // this fragment's own view tree.
        host.mSelectFolder = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.system_album_folder_name, "field 'mSelectFolder'"), R.id.system_album_folder_name, "field 'mSelectFolder'");
        host.mPhotoGridView = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.system_album_photo_grid, "field 'mPhotoGridView'"), R.id.system_album_photo_grid, "field 'mPhotoGridView'");
        host.mPopupMask = (View) finder.findRequiredView(source, R.id.system_album_popup_mask, "field 'mPopupMask'");
        return createUnbinder;
    }

    protected SystemAlbumFragmentUnbinder<T> createUnbinder(T target) {
        return new SystemAlbumFragmentUnbinder<>(target);
    }

    @Override // butterknife.internal.ViewBinder
    public Unbinder bind(Finder finder, Object obj, Object obj2) {
        // Unchecked cast to T; ButterKnife chooses this binder by the target's class.
        return bindViews(finder, (T) obj, obj2);
    }
}
