/*
 * Shows album images in a grid of square cells, four per row, and marks those whose path is among
 * the values of a selection map shared with the caller. The constructor fixes the cell size once.
 * createHolder sizes each new cell to it, and bindHolder loads the image at that size, sets the
 * selection marks and stores the holder as the item view's tag. releaseImages later reads those
 * tags back to reset images in the rows currently attached. Each row's click comes to this
 * adapter, which passes the view and its adapter position to an optional ItemClickListener.
 */
package com.belratro.wado.ui.camera;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.model.models.SystemAlbumImageBean;
import com.belratro.wado.ui.BaseActivity.MainActivity;
import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.belratro.wado.ui.widget.ItemClickListener;
import com.wadoufdg.rthtjhc.R;

import java.util.List;
import java.util.Map;

public class CameraAlbumAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<SystemAlbumImageBean> images;
    /**
     * Held by reference, so the caller's later edits show on the next bind; values are image
     * paths, and bindHolder shows key + 1, so key 0 appears as 1.
     */
    private Map<Integer, String> selectedPaths;
    private LayoutInflater inflater;
    private int itemSize;
    private ItemClickListener itemClickListener;
    private boolean singleMode;

    public CameraAlbumAdapter(Context context, List<SystemAlbumImageBean> images, Map<Integer, String> selectedPaths) {
        this.images = images;
        this.selectedPaths = selectedPaths;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cached screen width is used unless it is 0, in which case DimenUtils measures it;
        // for example a width of 1080 gives cells of 270, and 1082 also gives 270 because integer
        // division truncates.
        itemSize = WadoApplication.screenWidth == 0 ? DimenUtils.getScreenWidth(context) : WadoApplication.screenWidth;
        // four items per row
        itemSize = itemSize / 4;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_camera_fragment_photo, null);
        ViewHolder holder = new ViewHolder(this, itemView);
        // The image and the selection overlay get the same square params object, so the overlay
        // covers exactly the image's cell.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
        layoutParams.width = layoutParams.height = itemSize;
        holder.image.setLayoutParams(layoutParams);
        holder.selected.setLayoutParams(layoutParams);
        // One adapter instance handles clicks for every row; onClick works out which row from the
        // view itself.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    public void bindHolder(ViewHolder holder, int position) {
        String path = images.get(position).path;
        ImageLoader.load(holder.image, path).resize(itemSize, itemSize).options(MainActivity.getImageOptions()).show();
        // containsValue scans the map values; only then is the slower key search below worth
        // doing.
        if (selectedPaths.containsValue(path)) {
            holder.selected.setVisibility(View.VISIBLE);
            if (!singleMode) {
                // the key of the selected path gives its selection order
                int number = -1;
                // If one path is stored under several keys, the first key the map's iteration
                // yields decides the number.
                for (Integer key : selectedPaths.keySet()) {
                    if (selectedPaths.get(key) != null && selectedPaths.get(key).equals(path)) {
                        number = key;
                        break;
                    }
                }
                // number stays -1 only when no non-null value equals path, for example when path
                // is null and the map holds a null value.
                if (number != -1) {
                    holder.number.setText(Integer.toString(number + 1));
                    holder.number.setVisibility(View.VISIBLE);
                } else {
                    holder.number.setVisibility(View.GONE);
                }
            } else {
                holder.number.setVisibility(View.GONE);
            }
        } else {
            holder.selected.setVisibility(View.GONE);
            holder.number.setVisibility(View.GONE);
        }
        // releaseImages depends on this tag to get from a child view back to its holder.
        holder.itemView.setTag(holder);
    }

    /**
     * Only children attached to the RecyclerView at call time are visited; a child never bound has
     * no tag and is skipped.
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

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Takes effect for a row only when bindHolder next runs for it.
     */
    public void setSingleMode(boolean singleMode) {this.singleMode = singleMode;}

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
        // Ids equal positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            // getChildAdapterPosition gives RecyclerView.NO_POSITION when the view no longer maps
            // to an adapter position, and the listener receives that value as is.
            itemClickListener.onItemClick(v, ((RecyclerView) v.getParent()).getChildAdapterPosition(v));
        }
    }

    /**
     * ButterKnife.bind fills the three view fields from the item layout ids named in the
     * annotations; the adapter reference is kept but not read here.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_camera_fragment_photo_image)
        SimpleDraweeView image;
        @BindView(R.id.item_camera_fragment_photo_selected)
        View selected;
        @BindView(R.id.item_photo_select_number)
        TextView number;
        final CameraAlbumAdapter adapter;

        public ViewHolder(CameraAlbumAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Fills the same three fields by id through the Finder, casting where needed, and returns the
     * unbinder made by createUnbinder before any view is looked up.
     */
    public static class ViewHolderViewBinder<T extends CameraAlbumAdapter.ViewHolder> implements ViewBinder {
        public Unbinder bindViews(Finder finder, T target, Object source) {
            Unbinder unbinder = createUnbinder(target);
            target.image = finder.castView((View)finder.findRequiredView(source, R.id.item_camera_fragment_photo_image, "field 'image'"), R.id.item_camera_fragment_photo_image, "field 'image'");
            target.selected = (View)finder.findRequiredView(source, R.id.item_camera_fragment_photo_selected, "field 'selected'");
            target.number = finder.castView((View)finder.findRequiredView(source, R.id.item_photo_select_number, "field 'number'"), R.id.item_photo_select_number, "field 'number'");
            return unbinder;
        }

        protected AlbumItemUnbinder<T> createUnbinder(T target) {
            return new AlbumItemUnbinder(target);
        }

        @Override
        public Unbinder bind(Finder finder, Object target, Object source) {
            // The double cast narrows the untyped target to the holder type before the generic
            // bindViews call.
            return this.bindViews(finder, (T) (CameraAlbumAdapter.ViewHolder) target, source);
        }
    }
}
