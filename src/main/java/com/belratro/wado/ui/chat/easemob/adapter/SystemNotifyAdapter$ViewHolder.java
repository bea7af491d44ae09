package com.belratro.wado.ui.chat.easemob.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

/**
 * Holds the views of one row. The fields are package-private because the generated binder assigns
 * them directly.
 */
public class SystemNotifyAdapter$ViewHolder {
    final SystemNotifyAdapter adapter;
    @BindView(R.id.sys_message_content)
    TextView sysMessageContent;
    @BindView(R.id.sys_message_time)
    TextView sysMessageTime;
    @BindView(R.id.sys_message_name)
    TextView sysMessageName;
    @BindView(R.id.sys_message_avatar)
    SimpleDraweeView sysMessageAvatar;
    @BindView(R.id.old_password_visibility_flag_ripple)
    RippleView mItemLayout;
    @BindView(R.id.sys_message_item)
    LinearLayout mItem;

    SystemNotifyAdapter$ViewHolder(SystemNotifyAdapter adapter, View view) {
        this.adapter = adapter;

        // Fills the @BindView fields from the given row view. It must run before initViewHolder
        // uses them.
        ButterKnife.bind(this, view);
    }
}
