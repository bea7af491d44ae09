package com.belratro.wado.ui.chat.easemob.applib.model;

import android.content.Context;

/**
 * Default settings: no debug, the HX roster not used, the app's own process.
 */
public class DefaultHXSDKModel extends HXSDKModel {

    protected Context context;

    public DefaultHXSDKModel(Context context) {
        this.context = context;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public String getAppProcessName() {
        return context.getPackageName();
    }

    @Override
    public boolean getUseHXRoster() {
        return false;
    }
}
