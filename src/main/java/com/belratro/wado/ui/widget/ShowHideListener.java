/*
 * Same two methods as ShowHideCallback, declared under a separate interface type.
 */
package com.belratro.wado.ui.widget;

public interface ShowHideListener
{
    public void initWindowParams();

    public void showWaitingView();
}
