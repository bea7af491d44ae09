/*
 * Runs one chat conversation screen on the Easemob chat SDK: a single chat when chatType is 1 and
 * a group chat otherwise. initViews calls initWindowParams, setListeners, the storage permission
 * request and initChat in that order. That order puts the pager, recorder and picker in place
 * before listeners are attached, and leaves conversation and messageAdapter set up for the send
 * methods, onResume and the event handlers. Every send method builds an EMMessage the same way:
 * type, GroupChat flag when chatType is 2, receipt chatId, and the account's name, avatar, id and
 * gender as attributes. It then adds the message to the conversation, refreshes the adapter and
 * scrolls to the last row. Panels are switched only through view visibility, and ripple wrappers
 * forward to onClick. Results arrive through permission codes 9, 11 and 16, onActivityResult and
 * Otto @Subscribe handlers, while onDestroyView stores the draft and onDestroy removes the group
 * listener.
 */
package com.belratro.wado.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.VoiceRecorder;
import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.ChatMessageModifyEvent;
import com.belratro.wado.common.Bus.event.ChatPageOpenEvent;
import com.belratro.wado.common.Bus.event.ChatPageStateEvent;
import com.belratro.wado.common.Bus.event.ExitGroupEvent;
import com.belratro.wado.common.Bus.event.LocationChosenEvent;
import com.belratro.wado.common.file.CacheDir;
import com.belratro.wado.common.helper.FragmentNavigator;
import com.belratro.wado.common.logger.Logger;
import com.belratro.wado.common.image.GalleryNotifier;
import com.belratro.wado.common.image.PhotoPickerBuilder;
import com.belratro.wado.common.image.PhotoSelectListener;
import com.belratro.wado.common.utils.AnalyticsUtils;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.UserBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.GetUserDetailsService;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.chat.api.ChatApi;
import com.belratro.wado.ui.chat.easemob.adapter.EmotionPageAdapter;
import com.belratro.wado.ui.chat.easemob.adapter.MessageAdapter;
import com.belratro.wado.ui.chat.easemob.adapter.VoicePlayClickListener;
import com.belratro.wado.ui.chat.easemob.utils.SmileUtils;
import com.belratro.wado.ui.chat.fragment.EmotionFragment;
import com.belratro.wado.ui.main.people.PeopleDetailsFragment;
import com.belratro.wado.ui.place.MapLocationChooseFragment;
import com.belratro.wado.ui.widget.CustomDialogBuilder;
import com.belratro.wado.ui.widget.MessageToast;
import com.belratro.wado.ui.widget.RippleCompleteListener;
import com.belratro.wado.ui.widget.RippleView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 聊天页面
 */
public class ChatFragment extends BaseFragment
        implements View.OnClickListener {
    static final String TAG = ChatFragment.class.getSimpleName();
    @BindView(R.id.recording_container)
    View recordingContainer;
    @BindView(R.id.mic_image)
    ImageView micImage;
    @BindView(R.id.recording_hint)
    TextView recordingHint;
    /**
     * Shows the conversation through messageAdapter. Its own row count, not the conversation's
     * message count, is what scrollListTo checks positions against.
     */
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.et_sendmessage)
    EditText mEditTextContent;
    /**
     * Touch target for recording, driven by PressToSpeakListener. It is visible only in voice
     * mode: switchToVoiceMode shows it and switchToKeyboardMode hides it.
     */
    @BindView(R.id.btn_press_to_speak)
    View buttonPressToSpeak;
    @BindView(R.id.ll_face_container)
    LinearLayout emojiIconContainer;
    @BindView(R.id.ll_btn_container)
    LinearLayout btnContainer;
    /**
     * Container shown whenever emojiIconContainer or btnContainer should be seen. toggleMorePanel
     * and the emoticon case of onClick change it together with those two.
     */
    @BindView(R.id.more)
    View more;
    @BindView(R.id.vPager)
    ViewPager expressionViewpager;
    /**
     * Made visible again each time a touch or onClick closes the panels; its clicks arrive through
     * iv_emoticons_normal_ripple.
     */
    @BindView(R.id.iv_emoticons_normal)
    ImageView iv_emoticons_normal;

    @BindView(R.id.edittext_layout)
    RelativeLayout edittext_layout;
    @BindView(R.id.pb_load_more)
    ProgressBar loadmorePB;
    @BindView(R.id.left_back_button)
    ImageButton mLeftBackButton;
    @BindView(R.id.other_unread_msg_number)
    TextView mOtherUnreadMsgNum;
    @BindView(R.id.chat_session_name)
    TextView mChatSessionName;
    @BindView(R.id.right_menu_button)
    ImageButton mRightMenuButton;
    @BindView(R.id.bar_bottom)
    LinearLayout chatInputBg;

    /**
     * The three tabs stand for pager positions 0, 1 and 2. The selected tab gets the light_grey
     * background and the others white.
     */
    @BindView(R.id.emotion_page_kind_1)
    ImageButton mEmotionPageKind1;
    @BindView(R.id.emotion_page_kind_2)
    ImageButton mEmotionPageKind2;
    @BindView(R.id.emotion_page_kind_3)
    ImageButton mEmotionPageKind3;

    @BindView(R.id.btn_take_picture)
    ImageView mTakePicture;
    @BindView(R.id.btn_picture)
    ImageView mPicture;
    @BindView(R.id.btn_location)
    ImageView mLocation;

    // ripple
    @BindView(R.id.btn_set_mode_voice_ripple)
    RippleView mButtonSetModeVoiceRipple;
    /**
     * The keyboard and voice ripples take each other's place: each mode switch hides the ripple
     * that was pressed and shows the other one.
     */
    @BindView(R.id.btn_set_mode_keyboard_ripple)
    RippleView mButtonSetModeKeyboardRipple;
    @BindView(R.id.iv_emoticons_normal_ripple)
    RippleView iv_emoticons_normal_ripple;
    @BindView(R.id.btn_more_ripple)
    RippleView btnMoreRipple;
    @BindView(R.id.btn_send_ripple)
    RippleView buttonSendRipple;
    @BindView(R.id.btn_location_ly)
    RippleView mLocationRipple;
    @BindView(R.id.btn_picture_ly)
    RippleView mPictureRipple;
    @BindView(R.id.btn_take_picture_ly)
    RippleView mTakePictureRipple;
    @BindView(R.id.right_menu_button_layout)
    RippleView mRightMenu;
    @BindView(R.id.left_back_button_ly)
    RippleView mLeftBackButtonRipple;

    /**
     * Holds the peer's chat id in a single chat (argument "chatId") or the group id (argument
     * "groupId"). It keys the conversation, the draft in CacheStore and every message receipt.
     */
    String chatId;
    /**
     * 1, the default, takes the single-chat path in initChat, and any other value the group path.
     * The send methods set GroupChat only when it is 2, and the menu button acts only when it is
     * 1.
     */
    int chatType;

    /**
     * Comes from argument "userId" in a single chat, or else from the group name; it is the title
     * when no remarks are given.
     */
    private String chatName;
    /**
     * Set only in group chats, where initChat reads its name and member count for the title.
     */
    private EMGroup group;
    /**
     * Photo picker built in initWindowParams. showImagePicker opens it, onActivityResult passes
     * every result to it, and onDestroyView releases it.
     */
    private GalleryNotifier layoutHelper;

    /**
     * The fourteen recording animation frames, loaded in initWindowParams.
     */
    Drawable[] recordAnimFrames;
    /**
     * Created in initWindowParams over handler; onPause discards any recording still running.
     */
    VoiceRecorder voiceRecorder;
    InputMethodManager inputMethodManager;
    /**
     * Fetched from EMChatManager by chatId in initChat. Every send method appends to it, and the
     * adapter shows it.
     */
    EMConversation conversation;
    /**
     * Built in initChat over chatId and chatType. refresh is called after each change to the
     * conversation, and onDestroyView calls clean.
     */
    MessageAdapter messageAdapter;

    private ClipboardManager clipboardManager;

    /**
     * -1, the argument default, means the id is not yet known. openPeopleDetails then resolves it
     * through ChatApi.getUserId and keeps the result here.
     */
    private long userInfoId;
    private String remarks;
    /**
     * When false, the single-chat menu button pops back instead of opening the person's details.
     * It is read from the argument of the same name, with true as the default.
     */
    private boolean allowJumpToPeopleDetails = true;
    /**
     * Screen-dim wake lock created in initChat; onPause releases it if it is held.
     */
    PowerManager.WakeLock wakeLock;
    /**
     * Where the camera writes the next photo. launchCamera also stores its path in the arguments
     * and initChat restores it, so a result with code 18 still finds the file after the page was
     * made anew.
     */
    private File cameraFile;
    /**
     * The group listener currently registered with EMGroupManager; initChat replaces it and
     * onDestroy removes it.
     */
    private ChatGroupListener groupListener;
    boolean isPaused;
    boolean isFirstLoad = true;
    /**
     * Taken from the "lastClass" argument in initWindowParams, and stays "" when that argument is
     * absent.
     */
    private String lastClass = "";  // 从哪个页面启动聊天页面

    /**
     * Set when the emoticon button opens the emoticon panel and cleared when it closes it. The
     * onClick case also checks the panel's real visibility, because other paths hide the panel
     * without touching this flag.
     */
    private boolean emotionPanelShown = false;
    /**
     * Kept so onDestroyView can remove this exact watcher from mEditTextContent.
     */
    private ChatTextWatcher textWatcher;
    /**
     * Receives VoiceRecorder's messages; onDestroy sets it to null.
     */
    private Handler handler = new RecorderHandler(this);

    /**
     * Position of the message last passed to resendMessage. Being static, it is one value shared
     * by every instance.
     */
    public static int lastPosition;

    /**
     * Set in initWindowParams and onResume and cleared in onDestroy. It points at the page that
     * most recently started or resumed, or is null after a destroy.
     */
    public static ChatFragment instance = null;
    /**
     * True between onResume and onPause of whichever page ran them last.
     */
    public static boolean resumed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    /**
     * initWindowParams runs first, so voiceRecorder, the emoticon pager and the picker exist
     * before setListeners attaches anything. initChat runs last and reads the arguments, opens the
     * conversation and attaches the adapter.
     */
    @Override
    protected void initViews() {
        initWindowParams();

        setListeners();
        requestStoragePermission();
        initChat();
    }

    /**
     * When either storage permission is missing, asks for write and read together under code 16.
     * When Android says a rationale should be shown, a dialog explains first and the request is
     * made only on OK, so Cancel leaves the page without the permission. When both are granted it
     * does nothing.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                new CustomDialogBuilder(getActivity())
                        .setMessage(R.string.permission_external_storage_chat_request)
                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 16);
                            }
                        })
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .create()
                        .show();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 16);
            }
        }
    }

    /**
     * The codes match the requests made in this class: 9 for audio, 11 for camera and 16 for
     * storage. A cancelled request delivers an empty grantResults, which fails every length check
     * and so counts as refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refused audio request only shows a toast, and nothing is retried here when audio is
        // granted.
        if (requestCode == 9) {
            /* 录音权限申请 */
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // 提示用户录音权限被拒绝
                MessageToast.makeText(getActivity(), R.string.chat_send_voice_authority_fail, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 11) {
            // A granted camera permission goes straight on to launchCamera, continuing the path
            // started by hideWaitingView.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                MessageToast.makeText(WadoApplication.appContext, R.string.permission_camera_take_photo, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 16) {
            // Both storage permissions must be granted. For example, grantResults {GRANTED,
            // DENIED} has length 2 but fails on the second entry, so the toast appears.
            if (grantResults.length != 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                MessageToast.makeText(WadoApplication.appContext, R.string.permission_external_storage_chat, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setListeners() {
        // PressToSpeakListener is given this fragment so it can drive recording from touch events
        // on the voice button.
        buttonPressToSpeak.setOnTouchListener(new PressToSpeakListener(this));
        mEditTextContent.setOnClickListener(this);
        // Any touch on the input hides the more, emoticon and button panels and scrolls to the
        // last row. Returning false leaves the touch to the EditText, so it still takes focus and
        // places the cursor.
        mEditTextContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    more.setVisibility(View.GONE);
                    iv_emoticons_normal.setVisibility(View.VISIBLE);
                    emojiIconContainer.setVisibility(View.GONE);
                    btnContainer.setVisibility(View.GONE);
                } catch (NullPointerException e1) {
                    Logger.error(TAG, "", e1);
                    return false;
                }
                // On an empty list this asks for row -1, which scrollListTo ignores.
                scrollListTo(listView.getCount() - 1);
                return false;
            }
        });

        // The watcher is stored in textWatcher in the same statement so onDestroyView can remove
        // it.
        mEditTextContent.addTextChangedListener(textWatcher = new ChatTextWatcher(this));
        mEmotionPageKind1.setOnClickListener(this);
        mEmotionPageKind2.setOnClickListener(this);
        mEmotionPageKind3.setOnClickListener(this);
        // Keeps the tab backgrounds in step when the user swipes between pages. Positions other
        // than 0 to 2 leave them as they are.
        expressionViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mEmotionPageKind1.setBackgroundResource(R.color.light_grey);
                    mEmotionPageKind2.setBackgroundResource(R.color.white);
                    mEmotionPageKind3.setBackgroundResource(R.color.white);
                } else if (position == 1) {
                    mEmotionPageKind1.setBackgroundResource(R.color.white);
                    mEmotionPageKind2.setBackgroundResource(R.color.light_grey);
                    mEmotionPageKind3.setBackgroundResource(R.color.white);
                } else if (position == 2) {
                    mEmotionPageKind1.setBackgroundResource(R.color.white);
                    mEmotionPageKind2.setBackgroundResource(R.color.white);
                    mEmotionPageKind3.setBackgroundResource(R.color.light_grey);
                }
            }
        });

        // ripple listener
        mLeftBackButtonRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mLeftBackButton);
            }
        });

        mRightMenu.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mRightMenuButton);
            }
        });

        mTakePictureRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mTakePicture);
            }
        });

        mPictureRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mPicture);
            }
        });

        mLocationRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mLocation);
            }
        });

        // These five ripples pass themselves, so onClick's voice, keyboard, emoticon, more and
        // send cases switch on the ripple ids.
        mButtonSetModeVoiceRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mButtonSetModeVoiceRipple);
            }
        });

        mButtonSetModeKeyboardRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(mButtonSetModeKeyboardRipple);
            }
        });

        iv_emoticons_normal_ripple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(iv_emoticons_normal_ripple);
            }
        });

        btnMoreRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(btnMoreRipple);
            }
        });

        buttonSendRipple.setOnRippleCompleteListener(new RippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                onClick(buttonSendRipple);
            }
        });
    }

    /**
     * getArguments() is dereferenced here without a null check, so the page must be created with
     * arguments. The single-chat branch needs "chatId", and the group branch needs "groupId"
     * naming a group that EMGroupManager knows.
     */
    private void initChat() {
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        wakeLock = ((PowerManager) getActivity().getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "wado");
        // A page made anew while the camera was open finds the camera's file in its arguments.
        if (getArguments().getString("cameraFile") != null) {
            cameraFile = new File(getArguments().getString("cameraFile"));
        }

        // A missing "chatType" means a single chat.
        chatType = getArguments().getInt("chatType", 1);

        // The title prefers non-empty remarks over the user id, and both pass through shortenName.
        if (chatType == 1) { // 单聊
            chatName = getArguments().getString("userId");
            userInfoId = getArguments().getLong("userInfoId", -1);

            chatId = getArguments().getString("chatId");

            remarks = getArguments().getString("remarks");
            // The conversation is opened this early because fetchUserInfo passes it to
            // ChatApi.getUserId; it is fetched again below for both branches.
            conversation = EMChatManager.getInstance().getConversation(chatId);
            // Called before the title is set, but its network reply comes back later through a
            // callback and can replace the title with the server's remarks or user name.
            fetchUserInfo(chatId);
            allowJumpToPeopleDetails = getArguments().getBoolean("allowJumpToPeopleDetails", true);
            if (remarks != null && !remarks.equals("")) {
                mChatSessionName.setText(shortenName(remarks));
            } else {
                mChatSessionName.setText(shortenName(chatName));
            }
        } else { // 群聊
            chatId = getArguments().getString("groupId");
            // getGroup's result is used directly on the next lines.
            group = EMGroupManager.getInstance().getGroup(chatId);
            chatName = group.getGroupName();
            // For example, a group named "Team" with 5 affiliations gives "Team(5人)" before
            // shortening. A count of 0 or less adds no suffix.
            mChatSessionName.setText(shortenName(group.getGroupName() + (group.getAffiliationsCount() <= 0 ? "" : "(" + group.getAffiliationsCount() + "人)")));
        }

        conversation = EMChatManager.getInstance().getConversation(chatId);
        // Opening the chat marks all its messages as read.
        conversation.resetUnreadMsgCount();

        messageAdapter = new MessageAdapter(getActivity(), chatId, chatType, this);
        listView.setAdapter(messageAdapter);
        // Starts at the last message. With no messages the index is -1, and scrollListTo does
        // nothing.
        scrollListTo(conversation.getMsgCount() - 1);

        listView.setOnScrollListener(new ChatScrollListener(this));
        // Touching the list hides the keyboard and every panel. Errors are ignored, and returning
        // false keeps normal list scrolling.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard();
                try {
                    more.setVisibility(View.GONE);
                    iv_emoticons_normal.setVisibility(View.VISIBLE);
                    emojiIconContainer.setVisibility(View.GONE);
                    btnContainer.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                return false;
            }
        });

        // A saved draft is inserted through SmileUtils.getSmiledText so emoticon codes in it
        // appear as images. The keyboard is then brought up.
        String draft = CacheStore.getDraft(chatId);
        if (draft != null && !draft.equals("")) {
            mEditTextContent.getText().insert(0, SmileUtils.getSmiledText(getActivity(), draft));
            scrollToBottomDelayed();
        }

        // This listener stays registered until onDestroy removes it or a recreated view replaces
        // it. Keep them in step, or the group manager keeps a reference to this fragment.
        if (groupListener != null) {
            EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
        }
        groupListener = new ChatGroupListener(this);
        EMGroupManager.getInstance().addGroupChangeListener(groupListener);

        // Announces the open page on the event bus; onDestroy posts ChatPageStateEvent(1) as the
        // counterpart.
        EventBus.getInstance().post(new ChatPageOpenEvent());
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted. Otherwise it starts a request under
     * code 9, after a rationale dialog if Android asks for one, and returns false at once. The
     * caller must treat the current attempt as refused, because a later grant does not resume it.
     */
    final boolean checkAudioPermission() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                new CustomDialogBuilder(getActivity())
                        .setMessage(R.string.permission_audio_request)
                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 9);
                            }
                        }).setNegativeButton(R.string.dialog_cancel, null).create().show();
            } else {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 9);
            }
            return false;
        }
    }

    //延时弹出软键盘
    private void scrollToBottomDelayed() {
        // Posts to a Handler on the calling thread's looper and, 500 ms later, toggles the soft
        // keyboard. This method does not move the list itself, and a NullPointerException is
        // ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (NullPointerException e) {
                }
            }
        }, 500);
    }

    /**
     * Uses the known userInfoId if there is one. Otherwise it asks ChatApi.getUserId with chatId
     * and the conversation, storing the answer in the field so later calls skip the lookup. If
     * that still gives -1, a toast is shown and no page opens.
     */
    private void openPeopleDetails() {
        Logger.debug(TAG, "jump to people detail page. userInfoId:" + userInfoId);
        if (userInfoId == -1) {
            userInfoId = ChatApi.getUserId(getActivity(), chatId, conversation);
            if (userInfoId == -1) {
                MessageToast.makeText(getActivity(), R.string.chat_group_get_userinfo_fail, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        PeopleDetailsFragment.launch(this, userInfoId);
    }

    /**
     * 名字过长时只保留首尾部分
     */
    final String shortenName(String name) {
        if (name != null && name.length() >= 13) {
            int len = name.length();
            return name.substring(0, 5) + "..." + name.substring(len - 8, len);
        }
        return name;
    }

    /**
     * Asks the user-details service for one user and, on success, caches that user by id, redraws
     * the list and sets the title. The reply arrives through the Retrofit callback, after initChat
     * has already set a title from the arguments.
     */
    private void fetchUserInfo(String username) {
        // The local userInfoId shadows the field, so the field is not updated from this lookup.
        // Ids of 0 or less skip the request altogether.
        final long userInfoId = ChatApi.getUserId(WadoApplication.getInstance(), username, conversation);
        if (userInfoId > 0) {
            RestClient.create(GetUserDetailsService.class)
                    .get(String.valueOf(userInfoId), "userInfoId,avatarUrl,userName,gender,remarks,isFollowing,vip", new Callback<List<UserBean>>() {
                        // Only the first user in the list is used. An empty or null list changes
                        // nothing, and any exception thrown while applying the user is ignored.
                        public void handleUserList(List<UserBean> users, Response response) {
                            try {
                                if (users != null && users.size() != 0) {
                                    UserBean user = users.get(0);
                                    Logger.info(TAG, "get user avatar : " + user.getAvatarUrl());
                                    CacheStore.putUser(userInfoId, user);

                                    messageAdapter.notifyDataSetChanged();

                                    // Non-empty remarks win over the user name, matching the order
                                    // initChat uses.
                                    if (user.getRemarks() != null && !user.getRemarks().equals("")) {
                                        mChatSessionName.setText(shortenName(user.getRemarks()));
                                    } else {
                                        mChatSessionName.setText(shortenName(user.getUserName()));
                                    }

                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void success(List<UserBean> s, Response response) {
                            handleUserList(s, response);
                        }

                        // A failed request is ignored, leaving the title from the arguments.
                        @Override
                        public void failure(RetrofitError error) {

                        }

                    });
        }
    }

    /**
     * Sets instance, loads the recording frames, fills the emoticon pager, creates voiceRecorder
     * and reads lastClass. It also builds the photo picker with the camera off, multiple selection
     * on and no crop. uploadCallback is a field initializer, so it is already set when it is
     * passed here.
     */
    protected void initWindowParams() {
        instance = this;

        // 动画资源文件,用于录制语音时
        recordAnimFrames = new Drawable[]{getResources().getDrawable(R.drawable.record_animate_01),
                getResources().getDrawable(R.drawable.record_animate_02), getResources().getDrawable(R.drawable.record_animate_03),
                getResources().getDrawable(R.drawable.record_animate_04), getResources().getDrawable(R.drawable.record_animate_05),
                getResources().getDrawable(R.drawable.record_animate_06), getResources().getDrawable(R.drawable.record_animate_07),
                getResources().getDrawable(R.drawable.record_animate_08), getResources().getDrawable(R.drawable.record_animate_09),
                getResources().getDrawable(R.drawable.record_animate_10), getResources().getDrawable(R.drawable.record_animate_11),
                getResources().getDrawable(R.drawable.record_animate_12), getResources().getDrawable(R.drawable.record_animate_13),
                getResources().getDrawable(R.drawable.record_animate_14),};

        // 表情页面
        EmotionListener emotionListener = new EmotionListener(this);
        // Three pages, types 1 to 3, share one EmotionListener. Their order fixes pager positions
        // 0 to 2, which the tab buttons and the page listener rely on.
        List<Fragment> fl = new ArrayList<>();

        fl.add(EmotionFragment.newInstance(1, emotionListener));
        fl.add(EmotionFragment.newInstance(2, emotionListener));
        fl.add(EmotionFragment.newInstance(3, emotionListener));

        // The child fragment manager ties the emoticon pages to this fragment's lifecycle.
        EmotionPageAdapter adapter = new EmotionPageAdapter(fl, getChildFragmentManager());
        expressionViewpager.setAdapter(adapter);
        edittext_layout.requestFocus();
        // The recorder reports through handler, which onDestroy later sets to null.
        voiceRecorder = new VoiceRecorder(handler);

        // lastClass keeps its "" default when there are no arguments or no such key.
        if (getArguments() != null && getArguments().getString("lastClass") != null) {
            lastClass = getArguments().getString("lastClass");
        }
        // 初始化图片选择
        layoutHelper = new PhotoPickerBuilder(this, rootView.findViewById(R.id.activity_personal_data), R.id.fragment_container)
                .setShowCamera(false).setMultiple(true).setCrop(false).setSelectListener(uploadCallback).build();
    }

    /**
     * Puts the message at position back into CREATE status and remembers the position in the
     * static lastPosition. It then redraws the list and scrolls to that row; the message is not
     * re-added to the conversation.
     */
    public void resendMessage(int position) {
        lastPosition = position;
        conversation.getMessage(position).status = EMMessage.Status.CREATE;
        messageAdapter.refresh();
        scrollListTo(position);
    }

    /**
     * The spannable goes in at the selection start. A selected range is therefore not replaced; it
     * ends up after the emoticon.
     */
    public void insertEmoticon(Spannable spannable) {
        int start = mEditTextContent.getSelectionStart();
        mEditTextContent.getText().insert(start, spannable);
    }

    /**
     * 显示语音图标按钮
     */
    public void switchToVoiceMode(View view) {
        hideKeyboard();
        edittext_layout.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        mButtonSetModeKeyboardRipple.setVisibility(View.VISIBLE);
        buttonSendRipple.setVisibility(View.GONE);
        btnMoreRipple.setVisibility(View.VISIBLE);
        buttonPressToSpeak.setVisibility(View.VISIBLE);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        btnContainer.setVisibility(View.VISIBLE);
        emojiIconContainer.setVisibility(View.GONE);
    }

    /**
     * 显示键盘图标
     */
    public void switchToKeyboardMode(View view) {
        edittext_layout.setVisibility(View.VISIBLE);
        more.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        mButtonSetModeVoiceRipple.setVisibility(View.VISIBLE);

        mEditTextContent.requestFocus();
        buttonPressToSpeak.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mEditTextContent.getText())) {
            btnMoreRipple.setVisibility(View.VISIBLE);
            buttonSendRipple.setVisibility(View.GONE);
        } else {
            btnMoreRipple.setVisibility(View.GONE);
            buttonSendRipple.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Opens MapLocationChooseFragment in fragment_container_no_fit_win with mapType 2 and the
     * account's current coordinates. When a LocationChosenEvent is posted,
     * getLocationAfterUserChoosedFromMap handles it.
     */
    public void showWaitingView() {
        MapLocationChooseFragment mapSelectionFragment = new MapLocationChooseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mapType", 2);
        bundle.putDouble("latitude", AccountManager.latitude);
        bundle.putDouble("longitude", AccountManager.longitude);
        mapSelectionFragment.setArguments(bundle);
        FragmentNavigator.addFragment(getFragmentManager(), R.id.fragment_container_no_fit_win, mapSelectionFragment, this, "", 0);
    }

    /**
     * Goes straight to launchCamera when the camera permission is held. Otherwise it requests it
     * under code 11, after a rationale dialog if Android asks for one, and
     * onRequestPermissionsResult continues with launchCamera on a grant.
     */
    public void hideWaitingView() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                new CustomDialogBuilder(getActivity())
                        .setMessage(R.string.permission_camera_take_photo_request)
                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, 11);
                            }
                        })
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .create()
                        .show();
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 11);
            }
        }
    }

    /**
     * Result code 18 ties this capture to onActivityResult. The target is kept in cameraFile (and
     * in the arguments, for a page made anew) because the photo is written there through
     * EXTRA_OUTPUT. Its parent directory is created first so the camera app has somewhere to
     * write. A null file or parent is reported as having no SD card.
     */
    public void launchCamera() {
        try {
            cameraFile = CacheDir.newFile(1);
            if (cameraFile != null && cameraFile.getParentFile() != null) {
                cameraFile.getParentFile().mkdirs();
                getArguments().putString("cameraFile", cameraFile.getPath());
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), 18);
            } else {
                MessageToast.makeText(WadoApplication.getInstance(), R.string.chat_take_photo_fail_case_no_sdcard, Toast.LENGTH_SHORT).show();
            }
        } catch (SecurityException e) {
            // A SecurityException from starting the capture is reported as a missing camera
            // permission.
            MessageToast.makeText(WadoApplication.appContext, R.string.permission_camera_take_photo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Positions outside 0 to count - 1 are ignored, so -1 on an empty list is harmless. A
     * NullPointerException, such as from a null listView, is swallowed. Each call logs at error
     * level.
     */
    public void scrollListTo(int position) {
        try {
            Logger.error(TAG, "setListViewSelection. position:" + position + ", count: " + listView.getCount());
            if (position >= 0 && position < listView.getCount()) {
                listView.setSelection(position);
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * 图片选择回调
     */
    PhotoSelectListener uploadCallback = new PhotoSelectListener() {
        @Override
        public void onPickError(String error) {
            MessageToast.makeText(getActivity(), R.string.chat_send_image_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPickSuccess(List<String> selectedPhotos) {
            if (selectedPhotos != null && selectedPhotos.size() != 0) {
                // Only the first selected photo is sent, even though the picker allows several.
                sendImageFromUri(Uri.parse(selectedPhotos.get(0)));
            } else {
                MessageToast.makeText(getActivity(), R.string.chat_send_image_fail, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 图片函数
     */
    private void sendImageFromUri(Uri selectedImage) {
        Cursor cursor = WadoApplication.getInstance().getContentResolver().query(selectedImage, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex("_data");
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            // The literal text "null" is treated like a missing path.
            if (picturePath == null || picturePath.equals("null")) {
                MessageToast.makeText(WadoApplication.getInstance(), R.string.chat_find_picture_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            sendImageMessage(picturePath);
        } else {
            // Without a cursor, the URI's path is used as a file path directly and must exist.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                MessageToast.makeText(WadoApplication.getInstance(), R.string.chat_find_picture_fail, Toast.LENGTH_SHORT).show();
                return;
            }
            sendImageMessage(file.getAbsolutePath());
        }
    }

    public void showImagePicker() {
        layoutHelper.open();
    }

    /**
     * Three cases: when more is hidden, it is shown with the button container. When more is shown
     * with emoticons, it switches to the buttons. When more is shown with the buttons, it is
     * hidden.
     */
    public void toggleMorePanel() {
        if (more.getVisibility() == View.GONE) {
            hideKeyboard();
            more.setVisibility(View.VISIBLE);
            btnContainer.setVisibility(View.VISIBLE);
            emojiIconContainer.setVisibility(View.GONE);
        } else {
            if (emojiIconContainer.getVisibility() == View.VISIBLE) {
                emojiIconContainer.setVisibility(View.GONE);
                btnContainer.setVisibility(View.VISIBLE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
        }
        // The scroll is delayed 100 ms so it runs after this visibility change, and errors are
        // ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //界面弹出后，滚动到最后一条
                try {
                    scrollListTo(listView.getCount() - 1);
                } catch (NullPointerException e) {
                }
            }
        }, 100);
    }

    /**
     * 发送文本消息
     *
     * @param content message content
     */
    private void sendTextMessage(String content) {
        if (content.trim().length() > 0) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            if (chatType == 2) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            }
            TextMessageBody txtBody = new TextMessageBody(content);
            message.addBody(txtBody);
            message.setReceipt(chatId);
            // A null name or avatar becomes "". Id and gender are sent as strings, and
            // notifyPromptType is always "2"; the same attribute block appears in each send
            // method.
            message.setAttribute("appUserName", AccountManager.getInstance().getUserName() == null ? "" : AccountManager.getInstance().getUserName());
            message.setAttribute("userAvatarUrl", AccountManager.getInstance().getAvatarUrl() == null ? "" : AccountManager.getInstance().getAvatarUrl());
            message.setAttribute("userInfoId", Long.toString(AccountManager.getInstance().getUserInfoId()));
            message.setAttribute("gender", Integer.toString(AccountManager.getInstance().getGender()));
            message.setAttribute("notifyPromptType", Integer.toString(2));

            conversation.addMessage(message);

            messageAdapter.refresh();
            scrollListTo(listView.getCount() - 1);
            // The input is cleared only after the message has been added and the list scrolled.
            mEditTextContent.setText("");

            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    /**
     * 发送语音消息
     */
    void sendVoiceMessage(String filePath, String fileName, String length, boolean isResend) {
        if (!(new File(filePath).exists())) {
            return;
        }
        try {
            final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
            if (chatType == 2) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            }
            message.setReceipt(chatId);
            message.setAttribute("appUserName", AccountManager.getInstance().getUserName() == null ? "" : AccountManager.getInstance().getUserName());
            message.setAttribute("userAvatarUrl", AccountManager.getInstance().getAvatarUrl() == null ? "" : AccountManager.getInstance().getAvatarUrl());
            message.setAttribute("userInfoId", Long.toString(AccountManager.getInstance().getUserInfoId()));
            message.setAttribute("gender", Integer.toString(AccountManager.getInstance().getGender()));
            message.setAttribute("notifyPromptType", Integer.toString(2));

            int len = Integer.parseInt(length);
            VoiceMessageBody body = new VoiceMessageBody(new File(filePath), len);
            message.addBody(body);

            conversation.addMessage(message);

            messageAdapter.refresh();
            scrollListTo(listView.getCount() - 1);

            getActivity().setResult(Activity.RESULT_OK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送位置消息
     */
    private void sendLocationMessage(double latitude, double longitude, String imagePath, String locationAddress) {
        final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        LocationMessageBody locBody = new LocationMessageBody(locationAddress, latitude, longitude);
        message.addBody(locBody);
        message.setReceipt(chatId);
        message.setAttribute("appUserName", AccountManager.getInstance().getUserName() == null ? "" : AccountManager.getInstance().getUserName());
        message.setAttribute("userAvatarUrl", AccountManager.getInstance().getAvatarUrl() == null ? "" : AccountManager.getInstance().getAvatarUrl());
        message.setAttribute("userInfoId", Long.toString(AccountManager.getInstance().getUserInfoId()));
        message.setAttribute("gender", Integer.toString(AccountManager.getInstance().getGender()));
        message.setAttribute("notifyPromptType", Integer.toString(2));
        conversation.addMessage(message);

        listView.setAdapter(messageAdapter);
        messageAdapter.refresh();
        scrollListTo(listView.getCount() - 1);
        getActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * 图片sendPicture
     */
    private void sendImageMessage(String filePath) {
        final String stoken = chatId;

        final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setReceipt(chatId);
        message.setAttribute("appUserName", AccountManager.getInstance().getUserName() == null ? "" : AccountManager.getInstance().getUserName());
        message.setAttribute("userAvatarUrl", AccountManager.getInstance().getAvatarUrl() == null ? "" : AccountManager.getInstance().getAvatarUrl());
        message.setAttribute("userInfoId", Long.toString(AccountManager.getInstance().getUserInfoId()));
        message.setAttribute("gender", Integer.toString(AccountManager.getInstance().getGender()));
        message.setAttribute("notifyPromptType", Integer.toString(2));
        ImageMessageBody body = new ImageMessageBody(new File(filePath));
        // 不发送原图
        body.setSendOriginalImage(false);
        message.addBody(body);
        conversation.addMessage(message);

        listView.setAdapter(messageAdapter);
        messageAdapter.refresh();
        scrollListTo(listView.getCount() - 1);
        getActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * Hides the keyboard only when the window's soft input mode is not already hidden and some
     * view has focus; that view's window token is used.
     */
    public void hideKeyboard() {
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getActivity().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Every result is passed to the photo picker first, then handled here by code. Code 3 uses the
     * custom result codes 1 and 2. The other codes are handled only when the result is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug(TAG, "on activity result");
        // The picture picker's own requests (the gallery) are answered through it.
        if (layoutHelper != null) {
            layoutHelper.onActivityResult(requestCode, resultCode, data);
        }
        // Code 3 carries a message action, and the "position" extra must lie inside the adapter's
        // range or nothing happens. Result 1 copies the message text, which requires a text body
        // for the cast; result 2 deletes the message.
        if (requestCode == 3) {
            if (data == null) {
                return;
            }
            int position = data.getIntExtra("position", -1);
            if (position < 0 || position >= messageAdapter.getCount()) {
                return;
            }
            switch (resultCode) {
                case 1:
                    Logger.debug(TAG, "copy message.");
                    EMMessage copyMsg = messageAdapter.getItem(position);
                    clipboardManager.setText(((TextMessageBody) copyMsg.getBody()).getMessage());
                    break;
                case 2:
                    Logger.debug(TAG, "delete message");
                    EMMessage deleteMsg = messageAdapter.getItem(position);
                    // 更新界面
                    conversation.removeMessage(deleteMsg.getMsgId());
                    messageAdapter.refresh();
                    // Scrolls to the row before the deleted one. For example, deleting position 4
                    // scrolls to 3, and deleting position 0 gives -1, which scrollListTo ignores.
                    scrollListTo(data.getIntExtra("position", messageAdapter.getCount()) - 1);
                    break;

                default:
                    break;
            }
        }
        // Activity.RESULT_OK is -1, so the action results 1 and 2 above never enter this block.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                // 清空会话
                EMChatManager.getInstance().clearConversation(chatId);
                messageAdapter.refresh();
            } else if (requestCode == 18) {
                // The photo is sent only if the camera actually wrote cameraFile.
                if (cameraFile != null && cameraFile.exists()) {
                    Logger.info(TAG, "camareFile : " + cameraFile.getAbsolutePath());
                    sendImageMessage(cameraFile.getAbsolutePath());
                }
            } else if (requestCode == 11) {
                // 粘贴
                if (!TextUtils.isEmpty(clipboardManager.getText())) {
                    // Text that starts with "EASEMOBIMG" has that prefix removed and the remainder
                    // sent as an image path. Other clipboard text is ignored.
                    String pasteText = clipboardManager.getText().toString();
                    if (pasteText.startsWith("EASEMOBIMG")) {
                        String imagePath = pasteText.replace("EASEMOBIMG", "");
                        sendImageMessage(imagePath);
                    }

                }
            } else {
                // Any other code refreshes the list and passes RESULT_OK on when the conversation
                // has at least one message. Code 21 also refreshes when it is empty.
                if (conversation.getMsgCount() > 0) {
                    messageAdapter.refresh();
                    getActivity().setResult(Activity.RESULT_OK);
                } else if (requestCode == 21) {
                    messageAdapter.refresh();
                }

            }
        }
    }

    /**
     * Handles both direct clicks and the calls forwarded from ripple completions, switching on the
     * id of the view passed in.
     */
    @Override
    public void onClick(View v) {
        // Repeated clicks on the same id within ClickUtils' window are dropped.
        if (ClickUtils.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.left_back_button:
                hideKeyboard();
                getFragmentManager().popBackStack();
                break;
            case R.id.right_menu_button:
                hideKeyboard();
                // The menu opens the details page or pops back only in a single chat. In a group
                // only the analytics event is sent.
                if (chatType == 1) {
                    if (allowJumpToPeopleDetails) {
                        openPeopleDetails();
                    } else {
                        getFragmentManager().popBackStack();
                    }
                }
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "聊天_人物详情");
                break;
            case R.id.btn_set_mode_voice_ripple:
                switchToVoiceMode(mButtonSetModeVoiceRipple);
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "聊天_语音");
                break;
            case R.id.btn_set_mode_keyboard_ripple:
                switchToKeyboardMode(mButtonSetModeKeyboardRipple);
                break;
            case R.id.et_sendmessage:
                // Same panel reset as the input's touch listener, with the scroll delayed 100 ms.
                more.setVisibility(View.GONE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                emojiIconContainer.setVisibility(View.GONE);
                btnContainer.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            scrollListTo(listView.getCount() - 1);
                        } catch (NullPointerException e) {
                        }
                    }
                }, 100);
                break;
            case R.id.iv_emoticons_normal_ripple:
                // emotionPanelShown records whether this button last opened the emoticon panel;
                // other paths may have closed it since.
                if (emotionPanelShown && emojiIconContainer.getVisibility() == View.VISIBLE) {
                    emotionPanelShown = false;
                    more.setVisibility(View.GONE);
                    emojiIconContainer.setVisibility(View.GONE);
                } else {
                    // Opening shows more with the emoticon container instead of the buttons, hides
                    // the keyboard and scrolls to the end after 100 ms.
                    emotionPanelShown = true;
                    more.setVisibility(View.VISIBLE);
                    btnContainer.setVisibility(View.GONE);
                    emojiIconContainer.setVisibility(View.VISIBLE);
                    hideKeyboard();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                scrollListTo(listView.getCount() - 1);
                            } catch (NullPointerException e) {
                            }
                        }
                    }, 100);
                }
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "聊天_表情");
                break;
            case R.id.btn_more_ripple:
                toggleMorePanel();
                break;
            case R.id.btn_send_ripple:
                sendTextMessage(mEditTextContent.getText().toString());
                break;
            case R.id.emotion_page_kind_1:
                // A tab click changes the page only when another page is showing. The backgrounds
                // are set here directly as well as by the page listener.
                if (expressionViewpager.getCurrentItem() != 0) {
                    expressionViewpager.setCurrentItem(0);
                    mEmotionPageKind1.setBackgroundResource(R.color.light_grey);
                    mEmotionPageKind2.setBackgroundResource(R.color.white);
                    mEmotionPageKind3.setBackgroundResource(R.color.white);
                }
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "聊天_基本表情");
                break;
            case R.id.emotion_page_kind_2:
                if (expressionViewpager.getCurrentItem() != 1) {
                    expressionViewpager.setCurrentItem(1);
                    mEmotionPageKind1.setBackgroundResource(R.color.white);
                    mEmotionPageKind2.setBackgroundResource(R.color.light_grey);
                    mEmotionPageKind3.setBackgroundResource(R.color.white);
                }
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "聊天_挖豆表情");
                break;
            case R.id.emotion_page_kind_3:
                if (expressionViewpager.getCurrentItem() != 2) {
                    expressionViewpager.setCurrentItem(2);
                    mEmotionPageKind1.setBackgroundResource(R.color.white);
                    mEmotionPageKind2.setBackgroundResource(R.color.white);
                    mEmotionPageKind3.setBackgroundResource(R.color.light_grey);
                }
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "聊天_动态表情");
                break;
            // btn_take_picture goes through hideWaitingView, which checks the camera permission
            // before launchCamera. btn_location goes through showWaitingView, which opens the map
            // chooser.
            case R.id.btn_take_picture:
                hideWaitingView();
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "聊天_拍照");
                break;
            case R.id.btn_picture:
                showImagePicker();
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "聊天_图片");
                break;
            case R.id.btn_location:
                showWaitingView();
                AnalyticsUtils.onEvent("clickCountFormal", "clickPlace", "聊天_位置");
                break;
            default:
                break;
        }
    }

    /**
     * Clears instance, removes the group listener so EMGroupManager drops its reference to this
     * page, and hides the keyboard. It then posts ChatPageStateEvent(1) and sets handler to null
     * before the superclass call.
     */
    @Override
    public void onDestroy() {
        instance = null;
        if (groupListener != null) {
            EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
        }
        hideKeyboard();
        EventBus.getInstance().post(new ChatPageStateEvent(1));
        handler = null;
        System.gc();
        super.onDestroy();
    }

    /**
     * Cleans the adapter and detaches every listener set in setListeners and initChat. It then
     * releases the picker and saves or removes the draft.
     */
    @Override
    public void onDestroyView() {
        messageAdapter.clean();

        listView.setOnScrollListener(null);
        buttonPressToSpeak.setOnTouchListener(null);
        mEditTextContent.setOnTouchListener(null);
        listView.setOnTouchListener(null);
        mEditTextContent.setOnClickListener(null);
        mLeftBackButton.setOnClickListener(null);
        mRightMenuButton.setOnClickListener(null);
        mEmotionPageKind1.setOnClickListener(null);
        mEmotionPageKind2.setOnClickListener(null);
        mEmotionPageKind3.setOnClickListener(null);
        buttonSendRipple.setOnRippleCompleteListener(null);
        btnMoreRipple.setOnRippleCompleteListener(null);
        mButtonSetModeVoiceRipple.setOnRippleCompleteListener(null);
        mButtonSetModeKeyboardRipple.setOnRippleCompleteListener(null);
        mTakePicture.setOnClickListener(null);
        mPicture.setOnClickListener(null);
        mLocation.setOnClickListener(null);
        iv_emoticons_normal.setOnClickListener(null);
        mEditTextContent.removeTextChangedListener(textWatcher);
        expressionViewpager.setOnPageChangeListener(null);
        mLeftBackButtonRipple.setOnRippleCompleteListener(null);
        mRightMenu.setOnRippleCompleteListener(null);
        mTakePictureRipple.setOnRippleCompleteListener(null);
        mPictureRipple.setOnRippleCompleteListener(null);
        mLocationRipple.setOnRippleCompleteListener(null);
        iv_emoticons_normal_ripple.setOnRippleCompleteListener(null);

        if (layoutHelper != null) {
            layoutHelper.release();
        }

        // Text that is blank after trimming removes the draft. Any other text is saved untrimmed
        // under chatId, where initChat finds it next time.
        if (mEditTextContent.getText() != null && !mEditTextContent.getText().toString().trim().equals("")) {
            CacheStore.saveDraft(chatId, mEditTextContent.getText().toString());
        } else {
            CacheStore.removeDraft(chatId);
        }

        // super runs last, so the views are still readable while the draft is saved.
        super.onDestroyView();
    }

    /**
     * Redraws the list to show messages that came in while paused, then marks this page as the
     * resumed instance.
     */
    @Override
    public void onResume() {
        super.onResume();
        messageAdapter.refresh();
        resumed = true;
        instance = this;
    }

    /**
     * Releases the wake lock if held, stops any voice playback and discards an unfinished
     * recording.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Playback state is static on VoicePlayClickListener, so playback started from any page is
        // stopped when this one pauses.
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
            // 停止语音播放
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
        try {
            // A recording still in progress is discarded, not sent, and the recording overlay
            // hidden; errors are ignored.
            if (voiceRecorder.isRecording()) {
                // 停止录音
                voiceRecorder.discardRecording();
                recordingContainer.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    @Subscribe
    public void onChatMessageModifyEvent(ChatMessageModifyEvent event) {
        // A message shown in the open chat is read, as opening the chat reads those before it.
        conversation.resetUnreadMsgCount();
        messageAdapter.refresh();
    }

    /**
     * Pops this page for any ExitGroupEvent; the event's group is not compared with chatId.
     */
    @Subscribe
    public void onExitGroupEvent(ExitGroupEvent event) {
        getFragmentManager().popBackStack();
    }

    /**
     * An empty or null address stops with a toast before anything changes. Otherwise the point of
     * interest title, when present, is sent as the location text in place of the address.
     */
    @Subscribe
    public void getLocationAfterUserChoosedFromMap(LocationChosenEvent event) {
        double latitude = event.latitude;
        double longitude = event.longitude;
        String address = event.address;
        String poi = event.title;
        String province = event.name;
        if (address == null || address.equals("")) {
            MessageToast.makeText(WadoApplication.getInstance(), R.string.chat_get_user_location_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // When the more panel is showing its buttons, this closes it; when it is hidden, this
        // opens it.
        toggleMorePanel();
        if (poi == null || poi.equals("")) {
            sendLocationMessage(latitude, longitude, "", address);
        } else {
            sendLocationMessage(latitude, longitude, "", poi);
        }
    }

    /**
     * Both getters return chatId, which is the user id or group id depending on chatType.
     */
    public String getChatId() {
        return chatId;
    }

    public String getConversationId() {
        return chatId;
    }

    public void deleteLastCharacter() {
        // Simulates a delete key: 67 is KeyEvent.KEYCODE_DEL and 0 is ACTION_DOWN, so the EditText
        // removes the character before the cursor.
        mEditTextContent.onKeyDown(67, new KeyEvent(0, 67));
    }

    /**
     * Redraws and scrolls to the last row; any exception is logged instead of thrown.
     */
    public void refreshMessages() {
        try {
            messageAdapter.refresh();
            scrollListTo(listView.getCount() - 1);
        } catch (Exception e) {
            Logger.error(TAG, "exception.", e);
        }
    }

    /**
     * Sends name as the text of a TXT message flagged with gif_emotion true; an empty name sends
     * nothing. After adding the message and refreshing, it passes the message to
     * EMChatManager.sendMessage. A failure there is only printed, and RESULT_OK is still set.
     */
    public void sendGifEmotion(String name) {
        if (name.length() > 0) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            if (chatType == 2) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            }
            TextMessageBody txtBody = new TextMessageBody(name);
            message.addBody(txtBody);
            message.setReceipt(chatId);
            message.setAttribute("appUserName", AccountManager.getInstance().getUserName() == null ? "" : AccountManager.getInstance().getUserName());
            message.setAttribute("userAvatarUrl", AccountManager.getInstance().getAvatarUrl() == null ? "" : AccountManager.getInstance().getAvatarUrl());
            message.setAttribute("userInfoId", Long.toString(AccountManager.getInstance().getUserInfoId()));
            message.setAttribute("gender", Integer.toString(AccountManager.getInstance().getGender()));
            message.setAttribute("gif_emotion", true);
            message.setAttribute("notifyPromptType", Integer.toString(2));

            conversation.addMessage(message);
            messageAdapter.refresh();
            scrollListTo(listView.getCount() - 1);

            try {
                EMChatManager.getInstance().sendMessage(message);
            } catch (EaseMobException e) {
                e.printStackTrace();
            }

            getActivity().setResult(Activity.RESULT_OK);
        }
    }

    /**
     * Same as sendGifEmotion except for the static_big_emotion flag. The message is added, shown
     * and then passed to EMChatManager.sendMessage, with a failure only printed.
     */
    public void sendBigEmotion(String name) {
        Logger.info(TAG, "sendStaticBigEmotion");
        if (name.length() > 0) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            if (chatType == 2) {
                message.setChatType(EMMessage.ChatType.GroupChat);
            }
            TextMessageBody txtBody = new TextMessageBody(name);
            message.addBody(txtBody);
            message.setReceipt(chatId);
            message.setAttribute("appUserName", AccountManager.getInstance().getUserName() == null ? "" : AccountManager.getInstance().getUserName());
            message.setAttribute("userAvatarUrl", AccountManager.getInstance().getAvatarUrl() == null ? "" : AccountManager.getInstance().getAvatarUrl());
            message.setAttribute("userInfoId", Long.toString(AccountManager.getInstance().getUserInfoId()));
            message.setAttribute("gender", Integer.toString(AccountManager.getInstance().getGender()));
            message.setAttribute("static_big_emotion", true);
            message.setAttribute("notifyPromptType", Integer.toString(2));

            conversation.addMessage(message);

            messageAdapter.refresh();
            scrollListTo(listView.getCount() - 1);

            try {
                EMChatManager.getInstance().sendMessage(message);
            } catch (EaseMobException e) {
                e.printStackTrace();
            }

            getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
