package com.belratro.wado.ui.publish;

import android.os.Bundle;

import com.belratro.wado.model.models.BiuBean;
import com.belratro.wado.ui.BaseFragment;
import com.belratro.wado.ui.widget.IntentParams;

/**
 * Opens the camera screen (PhotoEditFragment) over a host screen for one way of composing a post
 * (album, camera or GIF), revealed from a point of the screen and with a category chosen in
 * advance when there is a label.
 */
public class PublishPopupBuilder {

    private final BaseFragment hostFragment;

    private int launchType = IntentParams.PUBLISH_WEIBO_POST_LAUNCH_TYPE_CAMERA;

    private int[] location;

    private String label;

    private BiuBean biu;

    public PublishPopupBuilder(BaseFragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    /**
     * One of IntentParams' PUBLISH_WEIBO_POST_LAUNCH_TYPE_ values.
     */
    public PublishPopupBuilder setLaunchType(int launchType) {
        this.launchType = launchType;
        return this;
    }

    /**
     * The point ({x, y} on the screen) the screen opens from.
     */
    public PublishPopupBuilder setLocation(int[] location) {
        this.location = location;
        return this;
    }

    /**
     * The category the post gets.
     */
    public PublishPopupBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    /**
     * The topic a PK answers: the screen opens in PK mode, in its layout, and posts at once.
     */
    public PublishPopupBuilder setBiu(BiuBean biu) {
        this.biu = biu;
        return this;
    }

    /**
     * Does nothing without a host screen.
     */
    public void show() {
        if (hostFragment == null) {
            return;
        }
        int mode;
        if (launchType == IntentParams.PUBLISH_WEIBO_POST_LAUNCH_TYPE_LOCAL_PHOTOS) {
            mode = 1;
        } else if (launchType == IntentParams.PUBLISH_WEIBO_POST_LAUNCH_TYPE_GIF) {
            mode = 2;
        } else {
            mode = 0;
        }
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        if (location != null) {
            args.putIntArray("animStartLocation", location);
        }
        if (label != null) {
            args.putString("category", label);
        }
        PhotoEditFragment fragment = new PhotoEditFragment();
        fragment.setArguments(args);
        fragment.biuBean = biu;
        fragment.showWithHost(hostFragment);
    }
}
