/*
 * Backs the folder list inside the album popup. Each row shows a folder's name, a photo count
 * formatted from a string resource, and a 72dp cover thumbnail. The adapter keeps the caller's
 * list by reference, so the fragment changes that same list and calls notifyDataSetChanged to
 * refresh rows. Rows are recycled with a view holder stored in the row's tag, and ButterKnife
 * fills the holder's views.
 */
package com.belratro.wado.ui.photo.album;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.model.models.SystemAlbumFolderBean;
import com.belratro.wado.ui.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

public class SystemAlbumFolderAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Shared with the owning fragment; getCount, getFolder and getView all index straight into it.
     */
    private List<SystemAlbumFolderBean> folders = null;

    public SystemAlbumFolderAdapter(List<SystemAlbumFolderBean> folders, LayoutInflater inflater) {
        this.inflater = inflater;
        this.folders = folders;
    }

    public SystemAlbumFolderBean getFolder(int position) {
        return this.folders.get(position);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.folders.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return getFolder(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not a particular folder, once the
        // list changes.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // its tag is reused, which skips the view lookups.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_system_album_folder, parent, false);
            viewHolder = new ViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            viewHolder.folderName.setText(this.folders.get(position).name);
            // The count is the folder's imageList size; for example, a folder with 12 images fills
            // the format placeholder with 12.
            viewHolder.folderSize.setText(String.format(this.inflater.getContext().getString(R.string.system_album_photo_num_Company), Integer.valueOf(this.folders.get(position).imageList.size())));
            // The cover is decoded at 72dp square, converted to pixels for the current screen
            // density, using the image options from BaseActivity.MainActivity.
            ImageLoader.load(viewHolder.folderCover, this.folders.get(position).cover.path).resize(DimenUtils.dpToPx(72.0f), DimenUtils.dpToPx(72.0f)).options(BaseActivity.MainActivity.getImageOptions()).show();
        } catch (Exception e) {
        }
        return convertView;
    }

    public static class ViewHolder {
        /**
         * Back-reference to the adapter; the constructor's ButterKnife.bind fills the three
         * annotated views from the row.
         */
        final SystemAlbumFolderAdapter adapter;
        @BindView(R.id.system_album_folder_cover)
        SimpleDraweeView folderCover;
        @BindView(R.id.system_album_folder_name)
        TextView folderName;
        @BindView(R.id.system_album_folder_size)
        TextView folderSize;

        public ViewHolder(SystemAlbumFolderAdapter systemAlbumFolderAdapter, View view) {
            this.adapter = systemAlbumFolderAdapter;
            ButterKnife.bind(this, view);
        }
    }
}
