/*
 * Turns a finished platform sign-in into a profile map for the view, and a bind's answer into view
 * updates. onComplete copies the platform's stored profile into a string map and hands it to the
 * view on the UI thread. bind() shows progress and uploads such a map through ThirdPartyImpl. The
 * result comes back as a ThirdPartyEvent on the event bus, so the constructor registers the
 * presenter and release() must be called to unregister it.
 */
package com.belratro.wado.presenter.authentication;

import android.app.Activity;

import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.data.thirdparty.ThirdPartyEvent;
import com.belratro.wado.model.logic.thirdparty.ThirdPartyApi;
import com.belratro.wado.model.logic.thirdparty.ThirdPartyImpl;
import com.belratro.wado.view.authentication.AuthenticationView;
import com.squareup.otto.Subscribe;
import com.wadoufdg.rthtjhc.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import retrofit.RetrofitError;

public class AuthenticationPresenterImpl implements AuthenticationPresenter {

    /**
     * The backend's code for an account already linked to another user.
     */
    private static final String BOUND_ELSEWHERE = "1053";

    private AuthenticationView view;

    private final Activity activity;

    private final ThirdPartyApi thirdParty = new ThirdPartyImpl();

    public AuthenticationPresenterImpl(AuthenticationView view, Activity activity) {
        this.view = view;
        this.activity = activity;
        EventBus.getInstance().register(this);
    }

    @Override
    public void onComplete(Platform platform, HashMap<String, Object> info, String platformName) {
        // The id, name, avatar and gender come from the platform's stored data after sign-in; only
        // the city comes from info.
        PlatformDb db = platform.getDb();
        final HashMap<String, String> map = new HashMap<>();
        map.put("platform", platformName);
        map.put("isAuthentication", "true");
        map.put("thirdPartyId", db.getUserId());
        map.put("userName", db.getUserName());
        map.put("userAvatar", db.getUserIcon());
        // The backend keeps "1" for a man, as the platforms' "m".
        map.put("userGender", "m".equals(db.getUserGender()) ? "1" : "0");
        // A missing city becomes an empty string, so the city entry is never null.
        map.put("userCity", info.get("city") == null ? "" : String.valueOf(info.get("city")));
        // The view is touched on the UI thread, and its active check is made there when the
        // runnable runs, not when onComplete is called.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (view != null && view.isActive()) {
                    view.bindPlatform(map);
                }
            }
        });
    }

    @Override
    public void onError(Platform platform, Throwable throwable) {
        if (view != null && view.isActive()) {
            view.hideProgress();
            view.showErrorToast(activity.getString(R.string.authentication_error));
        }
    }

    @Override
    public void authorize(Platform platform) {
        platform.removeAccount(true);
        if (view != null && view.isActive()) {
            view.hideProgress();
            view.showToast(activity.getString(R.string.authentication_cancelled));
        }
    }

    @Override
    public void bind(long userId, HashMap<String, String> map, Activity activity) {
        // view is used here without a check, so bind must not be called after release().
        view.showProgress();
        thirdParty.uploadThirdPartyUser(userId, map, activity);
    }

    @Subscribe
    public void onBindResult(ThirdPartyEvent event) {
        if (view == null || !view.isActive()) {
            return;
        }
        view.hideProgress();
        HashMap<String, String> map = event.extras;
        if (event.success) {
            // authType arrives as a decimal string in the extras; a missing value is passed on as
            // 0.
            view.onBindSuccess(map, map.get("authType") == null ? 0 : Integer.parseInt(map.get("authType")));
        } else if (event.error != null) {
            Throwable cause = event.error.getCause();
            // The conflict code is compared with the RetrofitError's url. A match marks the map
            // for rebinding and shows the conflict dialog in place of a toast.
            if (cause instanceof RetrofitError && BOUND_ELSEWHERE.equals(((RetrofitError) cause).getUrl())) {
                map.put("rebind", "true");
                view.showBondConflictDialog(map);
            } else {
                // A failed event with a null error gets no message; only the progress is hidden.
                view.showErrorToast(event.error.getMessage());
            }
        }
    }

    @Override
    public void release() {
        view = null;
        EventBus.getInstance().unregister(this);
    }
}
