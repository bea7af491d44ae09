package com.belratro.wado.ui.chat.easemob.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.AccountManager;
import com.belratro.wado.common.helper.UiHelper;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.common.utils.TimeConverter;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.dao.DbService;
import com.belratro.wado.model.dao.NewApproved;
import com.belratro.wado.model.dao.NewFollower;
import com.belratro.wado.model.dao.SystemMessage;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.ui.chat.ConversationListFragment;
import com.belratro.wado.ui.chat.api.ChatApi;
import com.belratro.wado.ui.chat.api.ChatMessageChecker;
import com.belratro.wado.ui.chat.easemob.YuejuHXSDKHelper;
import com.belratro.wado.ui.chat.easemob.utils.SmileUtils;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.widget.ItemClickListener;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * get history info list and deal with it ,show it
 *
 */
public class ChatAllHistoryAdapter extends RecyclerView.Adapter<ChatAllHistoryAdapter.ViewHolder> {

    private static final String TAG = ChatAllHistoryAdapter.class.getSimpleName();

    ConversationListFragment fragment;

    private Context context;

    private List<EMConversation> conversationList;

    private List<Boolean> converChoosed;

    ItemClickListener mOnItemClickListener;

    public ChatAllHistoryAdapter(Context context, int resource, List<EMConversation> objects,
                                 ConversationListFragment fragment) {
        this.context = context;
        conversationList = objects;
        this.fragment = fragment;
        converChoosed = new ArrayList<>();
    }

    public void setOnItemClickListener(ItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    private void deleteRemainConversation(String chatId, boolean isGroup) {
        Logger.debug(TAG, "deleteRemainConversation, chatId : " + chatId);
        try {
            EMChatManager.getInstance().deleteConversation(chatId, isGroup);
            EMConversation curConversation = EMChatManager.getInstance().getConversation(chatId, isGroup);
            conversationList.remove(curConversation);
            notifyDataSetChanged();
        } catch (Exception ex) {
            // ignored
        }
    }

    String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == 1 || position == 2 || position == 3) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root =
                viewType == 0 ? LayoutInflater.from(parent.getContext()).inflate(R.layout.row_system_notify, parent, false)
                        : LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_history, parent, false);

        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.itemView.setTag(holder);
        holder.itemRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                mOnItemClickListener.onItemClick(holder.itemLayout, rippleView.getTag());
            }
        });
        holder.avatarRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                mOnItemClickListener.onItemClick(holder.itemLayout, rippleView.getTag());
            }
        });

        if (position == 0) {
            //System messages
            fillupSystemMessage(holder);

        } else if (position == 1) {
            //Fans messages
            fillupFansList(holder);
        } else if (position == 2) {
            //Approval messages
            fillupApproveList(holder);
        } else if (position == 3) {
            //Reply messages
            fillupMyReply(holder);
        } else {

            //get conversation by position
            final EMConversation conversation = conversationList.get(position);
            if (conversation != null) {
                boolean increaseMsgNumber = false;
                // get username or groupid
                String chatId = conversation.getUserName();

                if (chatId == null || chatId.equals("")) {
                    if (position == 4) {
                        // fall back to the customer service chat id
                        chatId = ChatApi.getChatId(WadoApplication.appContext, AccountManager.CUSTOMER_SERVICE_CHAT_ID);
                    }
                }
                final String chatIdFinal = chatId;
                if (conversation.getLastMessage() == null) {
                    long toUserId = ChatApi.getUserId(context, chatId, null);

                    // if the toUserId is -1 means that the chatId we use maybe groupid or something else.
                    if (toUserId == -1) {
                        increaseMsgNumber = true;
                    }

                } else {
                    if (conversation.getLastMessage().getChatType() == ChatType.GroupChat) {
                        increaseMsgNumber = true;
                    }
                }

                if (increaseMsgNumber) {
                    //the chatId we got(could be groupId or other) is not a userId trying to fetch userInfo will failed
                    //we just set the groupName instead.
                    String groupName = "...";
                    if (ChatMessageChecker.isGroupId(chatId)) {
                        EMGroup group = EMGroupManager.getInstance().getGroup(chatId);
                        if (group != null && group.getGroupName() != null) {
                            groupName = group.getGroupName();
                        }
                    } else {
                        if (conversation.getMsgCount() > 0) {
                            // Not while the list is being laid out: right after it.
                            final String staleChatId = chatId;
                            holder.itemView.post(new Runnable() {
                                @Override
                                public void run() {
                                    deleteRemainConversation(staleChatId, true);
                                }
                            });
                        }
                    }
                    holder.name.setText(groupName);
                    holder.name.setTextColor(context.getResources().getColor(R.color.chat_group_name));
                } else {
                    UiHelper.loadUserInfo(holder.avatar, holder.name, holder.alias, context, chatId, conversation, fragment);
                    // highlight the customer service conversation
                    if (chatId != null && chatId.equalsIgnoreCase(ChatApi.getChatId(WadoApplication.appContext, AccountManager.CUSTOMER_SERVICE_CHAT_ID))) {
                        holder.name.setTextColor(context.getResources().getColor(R.color.base_color));
                    } else {
                        holder.name.setTextColor(context.getResources().getColor(R.color.text_color));
                    }
                    holder.avatarRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
                        @Override
                        public void onComplete(RippleView rippleView) {
                            if (!ClickUtils.isFastClick(rippleView.getId())) {
                                if (fragment.editMode) {
                                    int position = holder.getAdapterPosition();
                                    //Change choose status
                                    changeConversationChooseStatu(position);
                                    //Refresh item
                                    refreshCheckStatu(holder.itemView, holder.getAdapterPosition());
                                } else {
                                    jumpToPeopleDetails(chatIdFinal, conversation);
                                }
                            }
                        }
                    });
                }

                if (conversation.getUnreadMsgCount() > 0) {
                    // 显示与此用户的消息未读数
                    if (conversation.getUnreadMsgCount() > 500) {
                        holder.unreadLabel.setText("…");
                    } else {
                        holder.unreadLabel.setText(String.valueOf(conversation.getUnreadMsgCount()));
                    }
                    holder.unreadLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.unreadLabel.setVisibility(View.INVISIBLE);
                }

                if (fragment.editMode && position > 4) {
                    holder.mConversationChoose.setVisibility(View.VISIBLE);
                    if (isConversationChoosed(position)) {
                        holder.mConversationChoose.setImageResource(R.drawable.checked);
                    } else {
                        holder.mConversationChoose.setImageResource(R.drawable.unchecked);
                    }
                } else {
                    holder.mConversationChoose.setVisibility(View.GONE);
                }

                if (conversation.getMsgCount() != 0) {
                    // 把最后一条消息的内容作为item的message内容
                    EMMessage lastMessage = conversation.getLastMessage();

                    String draft = CacheStore.getDraft(chatId);
                    if (draft != null && !draft.equals("")) {
                        Spannable spannableString = SmileUtils.getSmiledText(context, "[草稿]" + draft);
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.base_color)), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.message.setText(spannableString);
                    } else {
                        switch (lastMessage.getType()) {
                            case LOCATION:
                                holder.message.setText("[位置]");
                                break;
                            case IMAGE:
                                holder.message.setText("[图片]");
                                break;
                            case VOICE:
                                holder.message.setText("[语音]");
                                break;
                            case TXT:
                                if (ChatMessageChecker.isSystemText(((TextMessageBody) lastMessage.getBody()).getMessage())
                                        || ChatMessageChecker.isEmojiText(((TextMessageBody) lastMessage.getBody()).getMessage()))
                                    holder.message.setText("[表情]");
                                else {
                                    String systemInfo = YuejuHXSDKHelper.returnSystemInfo(lastMessage);
                                    if (systemInfo == null) {
                                        holder.message.setText(SmileUtils.getSmiledText(context, getMessageDigest(lastMessage, context)),
                                                TextView.BufferType.SPANNABLE);
                                    } else {
                                        holder.message.setText(systemInfo);
                                    }
                                }

                                break;
                            default:
                                break;
                        }
                    }
                    holder.time.setText(ClickUtils.formatTime(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime()))));
                    holder.time.setVisibility(View.VISIBLE);

                    if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
                        holder.msgState.setVisibility(View.VISIBLE);
                    } else {
                        holder.msgState.setVisibility(View.GONE);
                    }

                } else {
                    holder.message.setText("[没有消息]");
                    holder.msgState.setVisibility(View.GONE);
                    holder.time.setVisibility(View.INVISIBLE);
                    holder.unreadLabel.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return conversationList.size();
    }

    private void fillupSystemMessage(ViewHolder holder) {
        if (holder.avatar.getTag() == null || !holder.avatar.getTag().equals("res:///2130837575")) {
            holder.avatar.setImageURI(Uri.parse("res:///2130837575"));
            holder.avatar.setTag("res:///2130837575");
        }

        holder.name.setText(AccountManager.SYSTEM_TITLE);

        int newSystemMessageUnreadNumber = WadoSharePreferencesHelper.getInstance(WadoApplication.appContext).
                getSystemMessageUnreadNumber(AccountManager.getInstance().getUserInfoId());

        if (newSystemMessageUnreadNumber > 0) {
            holder.unreadLabel.setVisibility(View.VISIBLE);
            if (newSystemMessageUnreadNumber > 500) {
                holder.unreadLabel.setText("…");
            } else {
                holder.unreadLabel.setText(Integer.toString(newSystemMessageUnreadNumber));
            }
            List<SystemMessage> LastList = DbService.getInstance(WadoApplication.appContext)
                    .getLastSystemMessage(AccountManager.getInstance().getUserInfoId());

            if (LastList == null ||
                    LastList.size() == 0 ||
                    LastList.get(0) == null) {
                holder.time.setVisibility(View.INVISIBLE);
            } else {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(ClickUtils.formatTime(DateUtils.getTimestampString(TimeConverter.convertToDate(LastList.get(0).getTimestamp()))));
            }
        } else {
            holder.unreadLabel.setVisibility(View.INVISIBLE);
            holder.time.setVisibility(View.INVISIBLE);
        }
    }

    private void fillupFansList(ViewHolder holder) {
        if (holder.avatar.getTag() == null || !holder.avatar.getTag().equals("res:///2130837853")) {
            holder.avatar.setImageURI(Uri.parse("res:///2130837853"));
            holder.avatar.setTag("res:///2130837853");
        }

        holder.name.setText(AccountManager.FANS_TITLE);

        int newFansUnreadNumber = WadoSharePreferencesHelper.getInstance(WadoApplication.appContext).
                getNewFansUnreadNumber(AccountManager.getInstance().getUserInfoId());

        if (newFansUnreadNumber > 0) {
            holder.unreadLabel.setVisibility(View.VISIBLE);
            if (newFansUnreadNumber > 500) {
                holder.unreadLabel.setText("…");
            } else {
                holder.unreadLabel.setText(Integer.toString(newFansUnreadNumber));
            }
            List<NewFollower> LastList = DbService.getInstance(WadoApplication.appContext)
                    .getLastNewFollower(AccountManager.getInstance().getUserInfoId());

            if (LastList == null ||
                    LastList.size() == 0 ||
                    LastList.get(0) == null) {
                holder.time.setVisibility(View.INVISIBLE);
            } else {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(ClickUtils.formatTime(DateUtils.getTimestampString(TimeConverter.convertToDate(LastList.get(0).getFollowTime()))));
            }
        } else {
            holder.unreadLabel.setVisibility(View.INVISIBLE);
            holder.time.setVisibility(View.INVISIBLE);
        }
    }

    private void fillupApproveList(ViewHolder holder) {
        if (holder.avatar.getTag() == null || !holder.avatar.getTag().equals("res:///2130837584")) {
            holder.avatar.setImageURI(Uri.parse("res:///2130837584"));
            holder.avatar.setTag("res:///2130837584");
        }

        holder.name.setText(AccountManager.APPROVE_TITLE);

        int newApprovedUnreadNumber = WadoSharePreferencesHelper.getInstance(WadoApplication.appContext).
                getNewApprovedUnreadNumber(AccountManager.getInstance().getUserInfoId());

        if (newApprovedUnreadNumber > 0) {
            holder.unreadLabel.setVisibility(View.VISIBLE);
            if (newApprovedUnreadNumber > 500) {
                holder.unreadLabel.setText("…");
            } else {
                holder.unreadLabel.setText(Integer.toString(newApprovedUnreadNumber));
            }
            List<NewApproved> LastList = DbService.getInstance(WadoApplication.appContext)
                    .getLastNewApproved(AccountManager.getInstance().getUserInfoId());

            if (LastList == null ||
                    LastList.size() == 0 ||
                    LastList.get(0) == null) {
                holder.time.setVisibility(View.INVISIBLE);
            } else {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(ClickUtils.formatTime(DateUtils.getTimestampString(TimeConverter.convertToDate(LastList.get(0).getTime()))));
            }
        } else {
            holder.unreadLabel.setVisibility(View.INVISIBLE);
            holder.time.setVisibility(View.INVISIBLE);
        }
    }

    private void fillupMyReply(ViewHolder holder) {
        if (holder.avatar.getTag() == null || !holder.avatar.getTag().equals("res:///2130838013")) {
            holder.avatar.setImageURI(Uri.parse("res:///2130838013"));
            holder.avatar.setTag("res:///2130838013");
        }

        holder.name.setText(AccountManager.REPLY_TITLE);

        int newReplyUnreadNumber = WadoSharePreferencesHelper.getInstance(WadoApplication.appContext).
                getTopicReplyUnreadNum(AccountManager.getInstance().getUserInfoId());

        if (newReplyUnreadNumber > 0) {
            holder.unreadLabel.setVisibility(View.VISIBLE);
            if (newReplyUnreadNumber > 500) {
                holder.unreadLabel.setText("…");
            } else {
                holder.unreadLabel.setText(Integer.toString(newReplyUnreadNumber));
            }
            if (fragment.latestReplyTime == null || fragment.latestReplyTime.equals("") || fragment.latestReplyTime.equals("none")) {
                holder.time.setVisibility(View.INVISIBLE);
                if (fragment.latestReplyTime == null || fragment.latestReplyTime.equals("")) {
                    fragment.showWaitingView();
                }

            } else {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(ClickUtils.formatTime(DateUtils.getTimestampString(TimeConverter.convertToDate(fragment.latestReplyTime))));
            }

        } else {
            holder.unreadLabel.setVisibility(View.INVISIBLE);
            holder.time.setVisibility(View.INVISIBLE);
        }
    }

    final void jumpToPeopleDetails(String tagChat, EMConversation conversation) {
        Logger.info(TAG, "jump to people detail page. chatId:" + tagChat);
        if (tagChat == null || tagChat.equals("") || tagChat.equals(AccountManager.getCurrentChatId())) {
            return;
        }
        long destUserId = ChatApi.getUserId(context, tagChat, conversation);
        if (destUserId == -1) {
            MessageToast.makeText(context, R.string.chat_group_get_userinfo_fail, Toast.LENGTH_SHORT).show();
        } else {
            PeopleDetailsFragment.launch(fragment, destUserId);
        }
    }

    /**
     * Returns a short text digest of the message.
     */
    private String getMessageDigest(EMMessage message, Context context) {
        String digest = "";
        switch (message.getType()) {
            case LOCATION: // 位置消息
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    digest = String.format(getString(context, R.string.chat_location_recv),
                            message.getFrom());
                    return digest;
                } else {
                    digest = getString(context, R.string.chat_location_prefix);
                }
                break;
            case IMAGE: // 图片消息
                ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
                digest = getString(context, R.string.chat_picture) + imageBody.getFileName();
                break;
            case VOICE:// 语音消息
                digest = getString(context, R.string.chat_voice);
                break;
            case TXT: // 文本消息
                TextMessageBody txtBody = (TextMessageBody) message.getBody();
                digest = txtBody.getMessage();
                break;
            default:
                System.err.println("error, unknow type");
                return "";
        }

        return digest;
    }

    public void refresh() {
        notifyDataSetChanged();
        if (converChoosed == null) {
            converChoosed = new ArrayList<>();
        }
        converChoosed.clear();
        if (converChoosed.size() != conversationList.size()) {
            for (int i = 0; i < conversationList.size(); i++) {
                converChoosed.add(false);
            }
        }
    }

    public void refreshCheckStatu(View v, int pos) {
        ViewHolder tag = (ViewHolder) v.getTag();
        if (tag == null || tag.mConversationChoose == null)
            return;
        if (isConversationChoosed(pos)) {
            tag.mConversationChoose.setImageResource(R.drawable.checked);
        } else {
            tag.mConversationChoose.setImageResource(R.drawable.unchecked);
        }
    }

    public void changeConversationChooseStatu(int position) {
        if (converChoosed == null)
            return;

        if (position < 0 || position >= converChoosed.size()) {
            return;
        }
        boolean tmp = isConversationChoosed(position);
        converChoosed.set(position, !tmp);
    }

    private boolean isConversationChoosed(int position) {
        if (converChoosed == null) {
            return false;
        }

        if (position < 0 || position >= converChoosed.size()) {
            return false;
        }
        return converChoosed.get(position);
    }

    public void removeConversationChooseStatu(int position) {
        if (converChoosed == null)
            return;

        if (position < 0 || position >= converChoosed.size()) {
            return;
        }
        converChoosed.remove(position);
    }

    public void chooseAllConversation() {
        if (converChoosed == null) {
            return;
        }
        for (int i = 5; i < converChoosed.size(); i++) {
            converChoosed.set(i, true);
        }
    }

    public void unchooseAllConversation() {
        if (converChoosed == null) {
            return;
        }
        for (int i = 0; i < converChoosed.size(); i++) {
            converChoosed.set(i, false);
        }
    }

    public void deleteChoosedConversation() {
        if (converChoosed != null) {
            boolean nothingChoosed = true;
            for (int i = 5; i < converChoosed.size(); i++) {
                if (converChoosed.get(i)) {
                    nothingChoosed = false;
                    fragment.requestDelete(i);
                    break;
                }
            }
            if (nothingChoosed) {
                fragment.hideWaiting();
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name) TextView name;
        @BindView(R.id.item_alias) TextView alias;
        @BindView(R.id.unread_msg_number) TextView unreadLabel;
        @BindView(R.id.message) TextView message;
        @BindView(R.id.time) TextView time;
        @BindView(R.id.avatar) SimpleDraweeView avatar;
        @BindView(R.id.msg_state) View msgState;
        @BindView(R.id.list_item_layout) RelativeLayout itemLayout;
        @BindView(R.id.choosed) ImageView mConversationChoose;
        @BindView(R.id.item_ripple) RippleView itemRipple;
        @BindView(R.id.avatar_ripple) RippleView avatarRipple;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
