package com.belratro.wado.ui.publish;

/**
 * Told when the stickers change (added, moved, removed), so that the canvas redraws.
 */
interface StickerListener {

    void onChanged();
}
