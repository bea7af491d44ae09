package com.belratro.wado.ui.widget;

/**
 * The ways to start a new topic, handed to PublishPopupBuilder.setLaunchType.
 */
public final class IntentParams {

    public static final int PUBLISH_WEIBO_POST_LAUNCH_TYPE_LOCAL_PHOTOS = 1;

    public static final int PUBLISH_WEIBO_POST_LAUNCH_TYPE_CAMERA = 2;

    public static final int PUBLISH_WEIBO_POST_LAUNCH_TYPE_GIF = 3;

    private IntentParams() {
    }
}
