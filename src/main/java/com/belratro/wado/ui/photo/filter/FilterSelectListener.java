/*
 * Callback receiving the list position of the clicked filter thumbnail.
 */
package com.belratro.wado.ui.photo.filter;

public interface FilterSelectListener {
    void onFilterSelected(int item);
}
