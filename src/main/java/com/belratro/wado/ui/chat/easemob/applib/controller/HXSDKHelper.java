package com.belratro.wado.ui.chat.easemob.applib.controller;

import android.content.Context;

import com.belratro.wado.AccountManager;
import com.belratro.wado.ui.chat.easemob.applib.model.HXSDKModel;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * Holds the app's chat settings and signs the chat user out. Subclasses give the model.
 */
public abstract class HXSDKHelper {

    protected Context appContext;

    protected HXSDKModel hxModel;

    private static HXSDKHelper instance;

    /**
     * The helper the application started.
     */
    public static HXSDKHelper getInstance() {
        return instance;
    }

    /**
     * Starts the chat side of the app with its settings.
     */
    public synchronized void onInit(Context context) {
        instance = this;
        appContext = context.getApplicationContext();
        hxModel = createModel();
        initHXOptions();
    }

    protected abstract HXSDKModel createModel();

    public HXSDKModel getModel() {
        return hxModel;
    }

    /**
     * Applies the model's settings; the chat store here has none to apply.
     */
    protected void initHXOptions() {
    }

    /**
     * Signs the chat user out; their conversations stay on the device for their next sign-in.
     */
    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout(callback);
    }

    /**
     * The signed-in user's chat id, or null.
     */
    public String getHXId() {
        return AccountManager.getInstance().getChatId();
    }
}
