package com.belratro.wado.ui.publish;

import com.belratro.wado.model.models.StickerBean;

import java.util.List;

/**
 * Told of the stickers picked in the StickerChoiceDialog: shown while choosing, then added.
 */
interface StickerChoiceListener {

    void onPreviewStickers(List<StickerBean> list);

    void onAddStickers(List<StickerBean> list);
}
