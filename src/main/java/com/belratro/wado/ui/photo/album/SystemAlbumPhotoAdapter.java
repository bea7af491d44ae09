/*
 * Feeds a list of album images to a grid, one image per cell at 72dp square. Each cell reports a
 * finished ripple to the given BaseView, passing the cell's position. Cells are reused through a
 * holder kept in the row view's tag. recycleImageViews walks the grid's attached children to clear
 * their images. The adapter keeps the same list object it was given.
 */
package com.belratro.wado.ui.photo.album;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.model.models.SystemAlbumImageBean;
import com.belratro.wado.ui.BaseActivity;
import com.belratro.wado.ui.login.LoginActivity;
import com.belratro.wado.ui.widget.BaseView;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

/**
 * 系统相册图片 adapter
 */

public class SystemAlbumPhotoAdapter extends BaseAdapter {
    private List<SystemAlbumImageBean> images;
    private LayoutInflater inflater;
    BaseView listener;

    public SystemAlbumPhotoAdapter(List<SystemAlbumImageBean> images, LayoutInflater inflater, BaseView listener) {
        this.images = images;
        this.inflater = inflater;
        this.listener = listener;
    }

    /**
     * 获取相册图片
     *
     * @return SystemAlbumImageBean
     */
    public SystemAlbumImageBean getImage(int index) {
        return images.get(index);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        return getImage(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so an item's id shifts when earlier items are added or removed.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; keeping the holder in the tag
        // lets reuse skip view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_system_album_image, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The loader is given the main activity instance, or the login activity when that is null.
        BaseActivity activity = BaseActivity.MainActivity.getInstance();
        if (activity == null) {
            activity = LoginActivity.getInstance();
        }

        ImageLoader.load(holder.albumImage, images.get(i).path).resize(DimenUtils.dpToPx(72.0F), DimenUtils.dpToPx(72.0F))
                .with(activity).show();
        // A new listener replaces the old one on each bind, so a recycled cell reports its current
        // position i, not the one it first showed.
        holder.albumImageRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                listener.onItemClick(rippleView, i, "");
            }
        });


        return convertView;
    }

    /**
     * Only children currently attached to the grid are visited. A null grid, a child without a
     * holder tag, or a holder whose image is already null is skipped.
     */
    public void recycleImageViews(GridView  gridView) {
        View childView;
        ViewHolder holder;
        if(gridView != null) {
            for(int i = 0; i < gridView.getChildCount(); i++) {
                if((childView = gridView.getChildAt(i)) != null) {
                    holder = (ViewHolder) childView.getTag();
                    if (holder == null || holder.albumImage == null)
                        continue;
                    holder.albumImage.setImageURI(Uri.parse(""));
                    // Only the image view's own tag is cleared; the holder stays in the row's tag,
                    // so the cell can still be rebound.
                    holder.albumImage.setTag(null);
                }
            }
        }
    }


    public class ViewHolder {

        @BindView(R.id.system_album_image)
        SimpleDraweeView albumImage;

        @BindView(R.id.system_album_image_ripple)
        RippleView albumImageRipple;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
