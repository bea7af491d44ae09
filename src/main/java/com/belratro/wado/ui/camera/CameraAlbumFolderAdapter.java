/*
 * Lists album folders, each row with a cover thumbnail, the folder name and its image count. The
 * constructor fixes the thumbnail decode size. createHolder inflates a row and registers this
 * adapter as its click handler. bindHolder loads the cover at the fixed size, fills both texts and
 * tags the row with its holder. releaseImages uses those tags to reset images in the rows
 * currently attached. Clicks are passed on to an optional ItemClickListener with the row's adapter
 * position.
 */
package com.belratro.wado.ui.camera;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.model.models.SystemAlbumFolderBean;
import com.belratro.wado.ui.BaseActivity.MainActivity;
import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.belratro.wado.ui.widget.ItemClickListener;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

public class CameraAlbumFolderAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<SystemAlbumFolderBean> folders;
    private LayoutInflater inflater;
    private int itemSize;
    private ItemClickListener itemClickListener;

    public CameraAlbumFolderAdapter(Context context, List<SystemAlbumFolderBean> folders) {
        this.folders = folders;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 46 dp converted to pixels; this sets only the size the cover is decoded at, while the
        // on-screen size comes from the inflated layout.
        itemSize = DimenUtils.dpToPx(46.0F);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root's XML layout params are applied.
        View itemView = inflater.inflate(R.layout.item_camera_fragment_photo_folder, parent, false);
        // The holder keeps a reference back to this adapter, which nothing shown reads.
        ViewHolder holder = new ViewHolder(this, itemView);
        // One adapter instance handles clicks for every row; onClick finds the row from the view.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public void bindHolder(ViewHolder holder, int position) {
        SystemAlbumFolderBean folder = folders.get(position);
        // Each folder needs a non-null cover, or this line throws NullPointerException during
        // binding.
        String path = folder.cover.path;
        ImageLoader.load(holder.image, path).resize(itemSize, itemSize).options(MainActivity.getImageOptions()).show();
        holder.name.setText(folder.name);
        // Shows the size of the folder's image list, so a folder with 12 entries shows "12".
        holder.num.setText(Integer.toString(folder.imageList.size()));
        // releaseImages depends on this tag to get from a child view back to its holder.
        holder.itemView.setTag(holder);
    }

    /**
     * Only children attached to the RecyclerView at call time are visited; a child never bound has
     * no tag and is skipped, so rows held elsewhere keep their images.
     */
    public void releaseImages(CustomRecyclerView recyclerView) {
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i ++) {
                View itemView = recyclerView.getChildAt(i);
                if (itemView != null) {
                    ViewHolder holder = (ViewHolder) itemView.getTag();
                    if (holder != null && holder.image != null) {
                        holder.image.setImageURI(Uri.parse(""));
                        holder.image.setTag(null);
                    }
                }
            }
        }
    }

    /**
     * May be null or changed at any time; onClick reads the current value on each click.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id shifts when folders before it are added or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list each time, so the caller must notify the adapter after changing
        // it.
        return folders.size();
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // The listener gets the clicked view and its position in the list.
            itemClickListener.onItemClick(v, ((RecyclerView) v.getParent()).getChildAdapterPosition(v));
        }
    }

    /**
     * ButterKnife.bind fills image, name and num from the folder item layout ids named in the
     * annotations.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_camera_fragment_photo_folder_image)
        SimpleDraweeView image;
        @BindView(R.id.item_camera_fragment_photo_folder_name)
        TextView name;
        @BindView(R.id.item_camera_fragment_photo_folder_num)
        TextView num;
        final CameraAlbumFolderAdapter adapter;

        public ViewHolder(CameraAlbumFolderAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Fills the same three fields by id through the Finder, casting each to its field type, and
     * returns the unbinder created before the lookups.
     */
    public static class ViewHolderViewBinder<T extends CameraAlbumFolderAdapter.ViewHolder> implements ViewBinder {
        public Unbinder bindViews(Finder finder, T target, Object source) {
            Unbinder unbinder = createUnbinder(target);
            target.image = finder.castView((View)finder.findRequiredView(source, R.id.item_camera_fragment_photo_folder_image, "field 'image'"), R.id.item_camera_fragment_photo_folder_image, "field 'image'");
            target.name = finder.castView((View)finder.findRequiredView(source, R.id.item_camera_fragment_photo_folder_name, "field 'name'"), R.id.item_camera_fragment_photo_folder_name, "field 'name'");
            target.num = finder.castView((View)finder.findRequiredView(source, R.id.item_camera_fragment_photo_folder_num, "field 'num'"), R.id.item_camera_fragment_photo_folder_num, "field 'num'");
            return unbinder;
        }

        protected AlbumFolderUnbinder<T> createUnbinder(T target) {
            return new AlbumFolderUnbinder(target);
        }

        @Override
        public Unbinder bind(Finder finder, Object target, Object source) {
            // Narrows the untyped target to the holder type so the generic bindViews can assign
            // its fields.
            return this.bindViews(finder, (T) (CameraAlbumFolderAdapter.ViewHolder) target, source);
        }
    }
}
