package com.belratro.wado.view.authentication;

import android.content.Context;

import java.util.HashMap;

/**
 * The page that links a third-party account, as AuthenticationPresenter sees it.
 */
public interface AuthenticationView {

    void showProgress();

    void hideProgress();

    void onEmpty();

    void showErrorToast(String msg);

    boolean isActive();

    Context getContext();

    /**
     * The account is already linked to another user; the page asks whether to link it here.
     */
    void showBondConflictDialog(HashMap<String, String> map);

    /**
     * The account is linked; type is its bit in the user's third-party state.
     */
    void onBindSuccess(HashMap<String, String> map, int type);

    /**
     * The platform answered with the user's profile in map, ready to be linked.
     */
    void bindPlatform(HashMap<String, String> map);

    void showToast(String msg);
}
