package com.belratro.wado.view.member;

import android.content.Context;

import java.util.List;

/**
 * The VIP application screen, as VipApplyPresenter drives it.
 */
public interface ApplyVipView {

    Context getContext();

    boolean isActive();

    /**
     * Called once the presenter is attached.
     */
    void onPageCreated();

    /**
     * A request started; onPageHide follows when its answer arrives.
     */
    void onPageShow();

    void onPageHide();

    void showHint(String message);

    void showToast(String information);

    void showConditions(List<String> list);
}
