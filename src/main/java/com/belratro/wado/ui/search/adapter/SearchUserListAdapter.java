/*
 * Supplies rows for a list of users found by search. Each row shows the name, an optional
 * signature and a 49 dp avatar, and colors the first case-insensitive match of the search key in
 * the name. getCount caps the list at four rows unless showAll is set. getView reuses rows through
 * a ViewHolder kept in the view's tag and rebinds every field on each call. A finished ripple
 * reports the click to the BaseView listener with the row position and the constant 2.
 */
package com.belratro.wado.ui.search.adapter;

import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.common.helper.DimenUtils;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.image.ImageLoader;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.ui.widget.BaseView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.List;

public class SearchUserListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private boolean showAll;
    private List<UserBean> users;

    /**
     * One span instance is built from R.color.login_base_color and passed to every row's
     * highlight.
     */
    private ForegroundColorSpan highlightSpan;
    /**
     * Read only in getView, so a new key shows on rows bound after setKeyWord, once the list
     * redraws.
     */
    private String searchKey;
    BaseView listener;

    public SearchUserListAdapter(LayoutInflater inflater, List<UserBean> users, boolean showAll, BaseView listener) {
        this.inflater = inflater;
        this.users = users;
        this.showAll = showAll;
        highlightSpan = new ForegroundColorSpan(inflater.getContext().getResources().getColor(R.color.login_base_color));
        this.listener = listener;
    }

    public UserBean getUser(int position) {
        return users.get(position);
    }

    public void release() {
        inflater = null;
        listener = null;
        highlightSpan = null;
    }

    public void setKeyWord(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public int getCount() {
        if (showAll) {
            return users.size();
        } else {
            // The preview mode shows at most four users: 7 users give 4 rows, 3 users give 3.
            return users.size() > 4 ? 4 : users.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_square_filter_user_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row still shows the previous user, so every view below is set again in
            // both branches.
            holder = (ViewHolder) convertView.getTag();
        }

        String userName = users.get(position).getUserName();
        String signature = users.get(position).getSignature();
        holder.userName.setText(userName);
        // Visibility is set in both branches so that a recycled row never keeps another user's
        // signature or its GONE state.
        if (signature == null || signature.equals("")) {
            holder.userSignature.setVisibility(View.GONE);
        } else {
            holder.userSignature.setVisibility(View.VISIBLE);
            holder.userSignature.setText(signature);
        }
        ImageLoader.load(holder.userAvatar, users.get(position).getAvatarUrl())
                .resize(DimenUtils.dpToPx(49.0F), DimenUtils.dpToPx(49.0F))
                .show();

        // A null or empty key skips highlighting entirely.
        if (searchKey != null && searchKey.length() > 0) {
            if (userName.toLowerCase().contains(searchKey.toLowerCase())) {
                // The index is found in the lowercased name, and the key's length gives the end:
                // name "AnnaBell" with key "bel" gives start 4 and end 7.
                int start = userName.toLowerCase().indexOf(searchKey.toLowerCase());
                int end = start + searchKey.length();
                UiHelper.highlightSpan(holder.userName, start, end, highlightSpan);
            }
        }

        // A fresh listener replaces the one from the row's previous use, so the click reports this
        // row's position.
        holder.mItemRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                listener.onItemClick(rippleView, position, 2);
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_square_filter_user_avatar)
        SimpleDraweeView userAvatar;
        @BindView(R.id.item_square_filter_user_name)
        TextView userName;
        @BindView(R.id.item_square_filter_user_signature)
        TextView userSignature;
        @BindView(R.id.item_square_filter_user_ripple)
        RippleView mItemRipple;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
