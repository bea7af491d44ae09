package com.belratro.wado.ui.chat.easemob.applib.model;

/**
 * The settings the chat helper starts the chat SDK with.
 */
public abstract class HXSDKModel {

    public abstract boolean isDebugMode();

    /**
     * The name of the process the chat runs in.
     */
    public abstract String getAppProcessName();

    /**
     * Whether contacts come from the chat server's roster.
     */
    public abstract boolean getUseHXRoster();
}
