/*
 * ButterKnife binder for the folder row holder: it finds the cover, name and size views in the
 * inflated row by id and assigns them to the holder's fields. Each lookup goes through
 * findRequiredView, so a row layout that lacks any of these ids fails the bind instead of leaving
 * a field null. The quoted field name only feeds that failure message.
 */
package com.belratro.wado.ui.photo.album;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wadoufdg.rthtjhc.R;

public class SystemAlbumFolderAdapter$ViewHolder$$ViewBinder<T extends SystemAlbumFolderAdapter.ViewHolder> implements ViewBinder {

    public Unbinder bindViews(Finder finder, T host, Object source) {
        // The unbinder is created before the fields are filled, and is returned once all three are
        // set.
        SystemAlbumFolderUnbinder<T> createUnbinder = createUnbinder(host);
        host.folderCover = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.system_album_folder_cover, "field 'folderCover'"), R.id.system_album_folder_cover, "field 'folderCover'");
        host.folderName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.system_album_folder_name, "field 'folderName'"), R.id.system_album_folder_name, "field 'folderName'");
        host.folderSize = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.system_album_folder_size, "field 'folderSize'"), R.id.system_album_folder_size, "field 'folderSize'");
        return createUnbinder;
    }

    protected SystemAlbumFolderUnbinder<T> createUnbinder(T target) {
        return new SystemAlbumFolderUnbinder<>(target);
    }

    @Override // butterknife.internal.ViewBinder
    public Unbinder bind(Finder finder, Object obj, Object obj2) {
        // The cast to T is unchecked; it holds because ButterKnife picks this binder by the
        // target's class.
        return bindViews(finder, (T) obj, obj2);
    }
}
