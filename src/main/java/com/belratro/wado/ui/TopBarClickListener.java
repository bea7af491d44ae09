package com.belratro.wado.ui;

/**
 * Told of taps on a TopBar's title and its left and right buttons. Most screens ignore the
 * title.
 */
public interface TopBarClickListener {

    default void onTitleClick() {
    }

    void onLeftClick();

    void onRightClick();
}
