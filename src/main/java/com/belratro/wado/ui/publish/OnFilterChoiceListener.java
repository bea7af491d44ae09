package com.belratro.wado.ui.publish;

import z0kai.filterlib.filters.BaseFilter;

/**
 * Told of the filter chosen in the FilterChoiceDialog: one instance for the camera's preview and
 * one for still pictures.
 */
public interface OnFilterChoiceListener {

    void onFilterChosen(BaseFilter cameraFilter, BaseFilter staticFilter);
}
