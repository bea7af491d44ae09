/*
 * ListView adapter over the message list of one conversation, which is read again from the chat
 * manager on each refresh. getView fills a single row layout for every message type and wires the
 * long-press actions, voice playback, and the image and map viewers. It also starts sending any
 * message still in CREATE. Sending goes through the chat manager and resending through the owning
 * fragment. send's callbacks may run off the main thread, so redraw posts the data change to the
 * UI thread. clean stops the shared voice playback when the chat closes.
 */
package com.belratro.wado.ui.chat.easemob.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.ui.chat.ChatFragment;
import com.belratro.wado.ui.chat.easemob.utils.SmileUtils;
import com.belratro.wado.ui.chat.fragment.ShowBigImageFragment;
import com.belratro.wado.ui.place.MapLocationShowFragment;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.ImageUtils;
import com.wadoufdg.rthtjhc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one chat, oldest first. A message still in CREATE is sent when its row is
 * shown; a failed one is sent again when its state mark is tapped.
 */
public class MessageAdapter extends BaseAdapter {

    private final Activity activity;
    private final String chatId;
    private final int chatType;
    private final ChatFragment fragment;
    /**
     * Replaced as a whole by each refresh; the positions captured in a row's listeners index into
     * the list that was current when that row was drawn.
     */
    private List<EMMessage> messages = new ArrayList<>();

    public MessageAdapter(Activity activity, String chatId, int chatType, ChatFragment fragment) {
        this.activity = activity;
        this.chatId = chatId;
        this.chatType = chatType;
        this.fragment = fragment;
        // Loads the conversation's messages at once, so the first getCount already reflects them.
        refresh();
    }

    /**
     * Reads the conversation's messages again and redraws.
     */
    public void refresh() {
        EMConversation conversation = EMChatManager.getInstance().getConversation(chatId);
        messages = conversation.getAllMessages();
        notifyDataSetChanged();
    }

    /**
     * Stops a playing voice message; called when the chat closes.
     */
    public void clean() {
        // The player state is static and shared by every voice listener, so this stops whichever
        // voice message is playing, even one started from another row.
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id shifts whenever messages before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final EMMessage message = getItem(position);
        // Rows are recycled across message types, so every view used below is reset for each
        // message: text, listeners and visibility.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.row_chat_message, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.chat_message_text);
        ImageView image = (ImageView) convertView.findViewById(R.id.chat_message_image);
        ImageView state = (ImageView) convertView.findViewById(R.id.chat_message_state);
        text.setGravity(message.direct == EMMessage.Direct.SEND ? android.view.Gravity.END : android.view.Gravity.START);
        // Clears a click listener left over from a recycled voice or location row, so a plain text
        // row does not react to taps.
        text.setOnClickListener(null);
        text.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only text messages offer copy; messages of every type offer delete.
                showActions(position, message.getType() == EMMessage.Type.TXT);
                return true;
            }
        });
        // Hidden by default; only the image path and the emotion branch of showText make it
        // visible again.
        image.setVisibility(View.GONE);

        switch (message.getType()) {
            case TXT:
                showText(message, text, image);
                break;
            case IMAGE:
                showImage((ImageMessageBody) message.getBody(), text, image);
                break;
            case VOICE:
                VoiceMessageBody voice = (VoiceMessageBody) message.getBody();
                // Shows the label, then the value of getLength, then a double-quote mark; a length
                // of 5 reads as the label followed by 5".
                text.setText("[语音] " + voice.getLength() + "\"");
                // A new listener is made on each draw; the static playing state is what ties a tap
                // here to whatever is already playing.
                text.setOnClickListener(new VoicePlayClickListener(voice));
                break;
            case LOCATION:
                final LocationMessageBody location = (LocationMessageBody) message.getBody();
                text.setText("[位置] " + location.getAddress());
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLocation(location);
                    }
                });
                break;
            default:
                break;
        }

        // Showing a CREATE row is what sends it; send switches the status to INPROGRESS first, so
        // a redraw before the reply does not send it again.
        if (message.status == EMMessage.Status.CREATE) {
            send(message);
        }
        // The state mark is visible only for FAIL; its tap handler is set on every row, but a
        // hidden mark cannot be tapped.
        state.setVisibility(message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending is left to the fragment, which is given the row's position.
                fragment.resendMessage(position);
            }
        });
        return convertView;
    }

    /**
     * Offers to copy (text only) or delete the message; the chat does it as the message menu's
     * result (request 3, result 1 copy, 2 delete).
     */
    private void showActions(final int position, final boolean canCopy) {
        String delete = activity.getString(R.string.delete);
        String[] actions = canCopy ? new String[]{activity.getString(android.R.string.copy), delete} : new String[]{delete};
        new AlertDialog.Builder(activity).setItems(actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With copy offered, the list is copy then delete, so tapping delete gives which 1
                // and result 1 + 1 = 2. Without copy, the only entry always gives result 2. The
                // position travels in the intent's extra.
                fragment.onActivityResult(3, canCopy ? which + 1 : 2, new Intent().putExtra("position", position));
            }
        }).show();
    }

    private void showText(EMMessage message, TextView text, ImageView image) {
        String content = ((TextMessageBody) message.getBody()).getMessage();
        // For emotion messages, the body text is taken as the name of a drawable in this app's
        // package.
        if (message.getBooleanAttribute("gif_emotion", false) || message.getBooleanAttribute("static_big_emotion", false)) {
            int id = activity.getResources().getIdentifier(content, "drawable", activity.getPackageName());
            // getIdentifier returns 0 when no drawable has that name; the name then falls through
            // and is shown as smiley text.
            if (id != 0) {
                image.setImageResource(id);
                image.setVisibility(View.VISIBLE);
                // Clears any text a recycled row may still show beside the image.
                text.setText("");
                return;
            }
        }
        // SPANNABLE keeps the smiley spans that getSmiledText adds.
        text.setText(SmileUtils.getSmiledText(activity, content), TextView.BufferType.SPANNABLE);
    }

    private void showImage(final ImageMessageBody body, TextView text, ImageView image) {
        text.setText("");
        // Decodes the local file scaled to about 160 by 160 each time the row is drawn; a null
        // bitmap falls back to the default photo.
        Bitmap bitmap = ImageUtils.decodeScaleImage(body.getLocalUrl(), 160, 160);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageResource(R.drawable.default_photo);
        }
        image.setVisibility(View.VISIBLE);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat's pictures, to swipe through, starting at the tapped one.
                ArrayList<String> urls = new ArrayList<>();
                ArrayList<String> remoteUrls = new ArrayList<>();
                ArrayList<String> secrets = new ArrayList<>();
                // Stays 0 if the tapped body is not found, so the viewer then opens at the first
                // picture.
                int index = 0;
                for (EMMessage message : messages) {
                    if (message.getType() == EMMessage.Type.IMAGE) {
                        ImageMessageBody picture = (ImageMessageBody) message.getBody();
                        // Bodies are matched by object identity, not by URL, so two messages that
                        // share a file still get their own positions.
                        if (picture == body) {
                            index = urls.size();
                        }
                        urls.add(picture.getLocalUrl());
                        remoteUrls.add(picture.getRemoteUrl());
                        // One entry is added for each picture, which keeps the three lists
                        // parallel so that index points to the same picture in all of them.
                        secrets.add("");
                    }
                }
                // The viewer is added over the chat fragment in the container that spans the
                // window.
                FragmentNavigator.addFragment(fragment.getFragmentManager(), R.id.fragment_container_no_fit_win,
                        ShowBigImageFragment.newInstance(urls, remoteUrls, secrets, index), fragment, "", 0);
            }
        });
    }

    private void showLocation(LocationMessageBody location) {
        MapLocationShowFragment mapFragment = new MapLocationShowFragment();
        Bundle bundle = new Bundle();
        // The map screen reads these four keys from its arguments.
        bundle.putDouble("latitude", location.getLatitude());
        bundle.putDouble("longitude", location.getLongitude());
        bundle.putString("address", location.getAddress());
        bundle.putInt("mapType", 2);
        mapFragment.setArguments(bundle);
        FragmentNavigator.addFragment(fragment.getFragmentManager(), R.id.fragment_container_no_fit_win,
                mapFragment, fragment, "", 0);
    }

    private void send(EMMessage message) {
        // Set before handing the message to the manager, so the next getView does not send it a
        // second time.
        message.status = EMMessage.Status.INPROGRESS;
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Both outcomes only redraw; getView reads the new status from the message itself,
                // and FAIL then shows the state mark.
                redraw();
            }

            @Override
            public void onError(int code, String error) {
                redraw();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void redraw() {
        // notifyDataSetChanged must run on the UI thread, and the callback thread is not promised
        // to be that thread, so the call is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }
}
