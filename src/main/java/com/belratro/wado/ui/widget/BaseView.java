package com.belratro.wado.ui.widget;

import android.view.View;

/**
 * Receives the taps on a list's rows: the tapped view, its position and the row's data.
 */
public interface BaseView {

    void onItemClick(View view, int position, Object data);
}
