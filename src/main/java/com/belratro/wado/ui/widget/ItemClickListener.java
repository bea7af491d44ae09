package com.belratro.wado.ui.widget;

import android.view.View;

/**
 * Told which item of a list was tapped: its view and its data.
 */
public interface ItemClickListener<T> {

    void onItemClick(View view, T data);
}
