package com.belratro.wado.ui.photo.album;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wadoufdg.rthtjhc.R;

/**
 * Caches the three views of one folder row so getView does not look them up on every bind.
 */
public class SystemAlbumFolderAdapter$ViewHolder {
    final SystemAlbumFolderAdapter adapter;
    @BindView(R.id.system_album_folder_cover)
    SimpleDraweeView folderCover;
    @BindView(R.id.system_album_folder_name)
    TextView folderName;
    @BindView(R.id.system_album_folder_size)
    TextView folderSize;

    public SystemAlbumFolderAdapter$ViewHolder(SystemAlbumFolderAdapter systemAlbumFolderAdapter, View view) {
        this.adapter = systemAlbumFolderAdapter;
        // Binding happens on construction, so the row layout must contain all three ids.
        ButterKnife.bind(this, view);
    }
}
