/*
 * Shows a full-screen popup over the anchor's window with a four-column grid of sticker images
 * fetched from the sticker service, and passes a tapped sticker to the registered listener as a
 * one-element list before closing. The content view, grid and adapter are built once in the
 * constructor, while the PopupWindow is created on the first show and reused after that. The
 * stickers list is shared between the load callback, which replaces its contents, and the adapter,
 * which reads it by position. Tapping the mask view closes the popup without choosing.
 */
package com.belratro.wado.ui.publish;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.model.models.StickerBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.StickerService;
import com.belratro.wado.ui.widget.CustomRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A popup over the camera screen with the stickers the backend offers, four a row; tapping one
 * adds it to the picture and closes the popup. Tapping above the grid closes it too.
 */
class StickerChoiceDialog {

    private static final String TAG = StickerChoiceDialog.class.getSimpleName();

    private final Activity activity;

    private final View anchorView;

    private final View contentView;

    /**
     * Backing list for the adapter; only the success callback rewrites it, and
     * notifyDataSetChanged always follows.
     */
    private final List<StickerBean> stickers = new ArrayList<>();

    private final StickerAdapter adapter = new StickerAdapter();

    private PopupWindow popupWindow;

    private StickerChoiceListener listener;

    /**
     * Set only when a load succeeds, so after a failure the next show asks again; a show made
     * while a request is still pending also sends another one.
     */
    private boolean loaded;

    StickerChoiceDialog(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        // Inflated with a null root, so the popup's MATCH_PARENT size, not the layout's root
        // params, decides how large it is.
        contentView = LayoutInflater.from(activity).inflate(R.layout.window_sticker_choice, null);
        CustomRecyclerView list = (CustomRecyclerView) contentView.findViewById(R.id.sticker_list_view);
        // Four columns: ten stickers fill two rows of four and a third row of two.
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        list.setAdapter(adapter);
        // The mask is the area outside the grid; tapping it closes the popup without choosing.
        contentView.findViewById(R.id.sticker_choice_mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    void setListener(StickerChoiceListener listener) {
        this.listener = listener;
    }

    void show() {
        if (!loaded) {
            loadStickers();
        }
        if (popupWindow == null) {
            // Built only once, so later shows reuse the same window and settings; focusable lets
            // the window take key input such as back.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            // A transparent background is set so that, with focus and outside touch, the window
            // can be closed by back or an outside tap.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.popwin_anim_bottom_style);
        }
        // Placed at the bottom of the anchor's window with no offset; with MATCH_PARENT it covers
        // the whole window.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    void dismiss() {
        // The guard lets dismiss run before the first show, or twice, without touching a missing
        // or closed window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void loadStickers() {
        RestClient.create(StickerService.class).loadStickers(new Callback<List<StickerBean>>() {
            @Override
            public void success(List<StickerBean> result, Response response) {
                loaded = true;
                // Cleared before adding, so a second successful load replaces the grid instead of
                // duplicating it; a null result leaves it empty.
                stickers.clear();
                if (result != null) {
                    stickers.addAll(result);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                // Only logged: loaded stays false, so the grid keeps its old contents and the next
                // show retries.
                Logger.error(TAG, "stickers", error);
            }
        });
    }

    final void choose(StickerBean sticker) {
        if (listener != null) {
            // A singleton list holds exactly one sticker and cannot be resized by the listener.
            List<StickerBean> chosen = Collections.singletonList(sticker);
            listener.onAddStickers(chosen);
        }
        // Closes even when no listener is set, so a tap never leaves the popup open.
        dismiss();
    }

    private class StickerAdapter extends RecyclerView.Adapter<StickerHolder> {

        @Override
        public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sticker_choice, parent, false));
        }

        @Override
        public void onBindViewHolder(StickerHolder holder, int position) {
            final StickerBean sticker = stickers.get(position);
            ImageLoader.load(holder.image, sticker.getUrl()).show();
            // Set on every bind because holders are recycled; each click reports the sticker
            // captured for this position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(sticker);
                }
            });
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }
    }

    private static class StickerHolder extends RecyclerView.ViewHolder {

        final SimpleDraweeView image;

        StickerHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sticker_image);
        }
    }
}
