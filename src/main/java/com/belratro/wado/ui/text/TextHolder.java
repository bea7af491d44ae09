/*
 * Keeps one string, replaced on each setText call, with no way to read it back.
 */
package com.belratro.wado.ui.text;

public class TextHolder {
    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
