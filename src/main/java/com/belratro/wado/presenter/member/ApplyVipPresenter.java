package com.belratro.wado.presenter.member;

/**
 * Applying to become a VIP ("达人"): the conditions, the current application state and the
 * application itself.
 */
public interface ApplyVipPresenter {

    void loadConditions();

    void checkApplyState(long userId);

    void applyVip(long userId);

    void detachView();
}
