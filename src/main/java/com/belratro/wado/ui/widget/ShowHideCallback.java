/*
 * Declares two no-argument void methods, initWindowParams and showWaitingView, for implementers.
 */
package com.belratro.wado.ui.widget;

public interface ShowHideCallback {

    public void initWindowParams();

    public void showWaitingView();

}
