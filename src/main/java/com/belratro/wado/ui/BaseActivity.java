package com.belratro.wado.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v7.app.AppCompatActivity;

import com.belratro.wado.AccountManager;
import com.belratro.wado.WadoApplication;
import com.belratro.wado.common.Bus.event.ChatMessageModifyEvent;
import com.belratro.wado.common.Bus.event.ChatPageStateEvent;
import com.belratro.wado.common.Bus.event.ConversationListRefreshEvent;
import com.belratro.wado.common.Bus.event.MessageNumEvent;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.squareup.otto.Subscribe;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.common.Bus.event.ConversationEditMenuEvent;
import com.belratro.wado.common.Bus.event.VolumeKeyEvent;
import com.belratro.wado.common.utils.ClickUtils;
import com.belratro.wado.model.dao.WadoSharePreferencesHelper;
import com.belratro.wado.ui.chat.MessageNotifier;
import com.belratro.wado.ui.login.FollowMasterFragment;
import com.belratro.wado.ui.main.HomeFragment;
import com.belratro.wado.ui.widget.WaitingWindow;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.wadoufdg.rthtjhc.R;

/**
 * The base of the app's screens: each is on the event bus from creation to destruction.
 */
public class BaseActivity extends AppCompatActivity {

    private boolean registered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.currentContext = this;
        EventBus.getInstance().register(this);
        registered = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AccountManager.currentContext = this;
    }

    /**
     * Takes the screen off the bus; safe to call more than once.
     */
    protected void releaseResources() {
        if (registered) {
            registered = false;
            EventBus.getInstance().unregister(this);
        }
        if (AccountManager.currentContext == this) {
            AccountManager.currentContext = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /**
     * The main screen, opened once the user is signed in: it holds HomeFragment and, right after
     * a registration, the list of users to follow over it.
     */
    public static class MainActivity extends BaseActivity {

        public static MainActivity instance;

        private static ImageDecodeOptions imageOptions;

        private WaitingWindow loading;

        public static MainActivity getInstance() {
            return instance;
        }

        /**
         * How list thumbnails are decoded: a GIF shows its first frame only.
         */
        public static ImageDecodeOptions getImageOptions() {
            if (imageOptions == null) {
                imageOptions = ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build();
            }
            return imageOptions;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            instance = this;
            AccountManager.mainActivity = this;
            setContentView(R.layout.activity_main);
            loading = new WaitingWindow(this, null);
            logInToChat();
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new HomeFragment()).commit();
                long userId = AccountManager.getInstance().getUserInfoId();
                if (WadoSharePreferencesHelper.getInstance(this).getIsJustRegistered(userId)) {
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new FollowMasterFragment())
                            .addToBackStack(null).commit();
                }
            }
        }

        /**
         * Signs in to chat with the login's chat id and password and listens for messages from
         * other users: each refreshes the conversations, the open chat and the messages badge.
         */
        private void logInToChat() {
            String chatId = getIntent().getStringExtra("chatId");
            String password = getIntent().getStringExtra("encodedPassword");
            if (!"login".equals(getIntent().getStringExtra("mode")) || chatId == null || password == null) {
                return;
            }
            EMChatManager.getInstance().login(chatId, password, new EMCallBack() {
                @Override
                public void onSuccess() {
                    WadoApplication.chatLoggedIn = true;
                }

                @Override
                public void onError(int code, String message) {
                    WadoApplication.chatLoggedIn = false;
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
            // One listener for the session, from this sign-in to logout: it outlives the main
            // screen, and a main screen signing in again (the launcher after back) finds it there.
            EMChatManager.getInstance().unregisterEventListener(messageListener);
            EMChatManager.getInstance().registerEventListener(messageListener);
        }

        /**
         * Posts each message's notification and tells an open main screen over the bus.
         */
        public static final EMEventListener messageListener = new EMEventListener() {
            @Override
            public void onEvent(EMMessage message) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        MessageNotifier.onMessage(WadoApplication.appContext, message);
                        EventBus.getInstance().post(new MessageNumEvent(1));
                        EventBus.getInstance().post(new ConversationListRefreshEvent(1));
                        EventBus.getInstance().post(new ChatMessageModifyEvent());
                    }
                });
            }
        };

        /**
         * The badge shows what came while the main screen was closed (a notification or the
         * launcher opened it).
         */
        @Override
        protected void onResume() {
            super.onResume();
            onMessageNum(null);
        }

        /**
         * A tapped notification brought the main screen back: it opens what the notification
         * names.
         */
        @Override
        protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            MessageNotifier.open(intent);
        }

        /**
         * A chat closed: the conversations show its last message and draft, and the badge what
         * is left unread.
         */
        @Subscribe
        public void onChatPageState(ChatPageStateEvent event) {
            EventBus.getInstance().post(new ConversationListRefreshEvent(1));
            onMessageNum(null);
        }

        /**
         * The unread messages changed (one came, a chat was read, conversations were deleted):
         * the messages tab's badge shows what the conversations hold.
         */
        @Subscribe
        public void onMessageNum(MessageNumEvent event) {
            int unread = 0;
            for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
                unread += conversation.getUnreadMsgCount();
            }
            HomeFragment.updateUnreadBadge(unread > 0, unread);
        }

        public void showLoading() {
            loading.show();
        }

        public void hideLoading() {
            loading.dismiss();
        }

        /**
         * A tab other than the messages came to the front: the conversations' edit menu goes away.
         */
        public void onHomeTabSelected() {
            EventBus.getInstance().post(new ConversationEditMenuEvent(false));
        }

        /**
         * The conversations left their edit mode; they have hidden its menu themselves, and the
         * main screen keeps no state of it.
         */
        public void exitEditMode() {
        }

        /**
         * Keeps the device's new location as the last known one, for the pages that show what is
         * near.
         */
        public void refreshLocation() {
            WadoSharePreferencesHelper preferences = WadoSharePreferencesHelper.getInstance(this);
            preferences.setLastLocationLatitude(AccountManager.latitude);
            preferences.setLastLocationLongitude(AccountManager.longitude);
            if (AccountManager.city != null) {
                preferences.setLastLocationCity(AccountManager.city);
                ClickUtils.updateCity(AccountManager.city);
            }
        }

        /**
         * A volume key works as the camera screen's shutter (it listens for VolumeKeyEvent).
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                EventBus.getInstance().post(new VolumeKeyEvent());
            }
            return super.onKeyDown(keyCode, event);
        }

        @Override
        protected void onDestroy() {
            loading.dismiss();
            if (instance == this) {
                instance = null;
            }
            if (AccountManager.mainActivity == this) {
                AccountManager.mainActivity = null;
            }
            super.onDestroy();
        }
    }
}
