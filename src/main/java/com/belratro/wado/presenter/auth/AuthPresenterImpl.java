/*
 * Shows a user's linked third-party account and unlinks it for an AuthView. loadUserInfo fetches
 * the account record through GetThirdPartyService. cancelAuthorization removes the link through
 * UploadThirdPartyService, clears the platform's bit in AccountManager's third-party state, caches
 * the account and posts BindStateChangedEvent, all before it updates the view. Both methods call
 * view.showLoading() straight away, so neither may be called after detach().
 */
package com.belratro.wado.presenter.auth;

import com.belratro.wado.AccountManager;
import com.belratro.wado.common.Bus.EventBus;
import com.belratro.wado.common.Bus.event.BindStateChangedEvent;
import com.belratro.wado.model.cache.CacheStore;
import com.belratro.wado.model.models.ThirdPartyInfoBean;
import com.belratro.wado.model.rest.client.RestClient;
import com.belratro.wado.model.rest.service.GetThirdPartyService;
import com.belratro.wado.model.rest.service.UploadThirdPartyService;
import com.belratro.wado.view.auth.AuthView;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AuthPresenterImpl implements AuthPresenter {

    private AuthView view;

    public AuthPresenterImpl(AuthView view) {
        this.view = view;
    }

    /**
     * Answers that arrive after detach() or while the page is away are dropped.
     */
    private boolean viewGone() {
        return view == null || !view.isViewActive();
    }

    /**
     * The bit of the user's third-party state that a platform sets, as ThirdPartyImpl numbers them.
     */
    private static int authType(String platformName) {
        // A switch on a String throws NullPointerException when platformName is null. An unknown
        // name gives 0, which leaves the state unchanged when it is cleared.
        switch (platformName) {
            case "qq":
                return 8;
            case "sinaWeibo":
                return 2;
            case "wechat":
                return 4;
            default:
                return 0;
        }
    }

    @Override
    public void loadUserInfo(String platformName, long userId) {
        // platformName plays no part in this request; the record is looked up by userId alone.
        view.showLoading();
        RestClient.create(GetThirdPartyService.class).getUserThirdParty(userId, new Callback<ThirdPartyInfoBean>() {
            @Override
            public void success(ThirdPartyInfoBean bean, Response response) {
                if (!viewGone()) {
                    view.hideLoading();
                    view.showUserInfo(bean);
                    view.onRequestDone();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!viewGone()) {
                    view.hideLoading();
                    view.showError(error.getMessage());
                }
            }
        });
    }

    @Override
    public void cancelAuthorization(final String platformName, String thirdPartyId, long userId) {
        view.showLoading();
        RestClient.create(UploadThirdPartyService.class).remove(userId, platformName, thirdPartyId, new Callback<Response>() {
            @Override
            public void success(Response body, Response response) {
                // Clears only this platform's bit with AND NOT. For "qq" and a state of 14
                // (8|4|2), 14 & ~8 leaves 6, so Sina Weibo and WeChat stay linked.
                AccountManager.getInstance().setThirdPartyState(
                        AccountManager.getInstance().getThirdPartyState() & ~authType(platformName));
                // These steps run before the view check, so the stored account and the bind
                // listeners are updated even if the page has gone.
                CacheStore.save(AccountManager.getInstance(), "bean_personal_info", -1L);
                EventBus.getInstance().post(new BindStateChangedEvent());
                if (!viewGone()) {
                    view.hideLoading();
                    // The map names the unlinked platform and marks the result as a cancellation
                    // for onAuthCancelled.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("platform", platformName);
                    map.put("isCancelAuthentication", "true");
                    view.onAuthCancelled(map);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!viewGone()) {
                    view.hideLoading();
                    view.showError(error.getMessage());
                }
            }
        });
    }

    @Override
    public void detach() {
        view = null;
    }
}
