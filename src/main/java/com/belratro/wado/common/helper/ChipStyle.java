package com.belratro.wado.common.helper;

/**
 * How tag chips are drawn: text, colours, background, paddings and the space between chips.
 */
public class ChipStyle {

    public float alpha = 1f;

    public float textSize;

    public int textColor;

    public int backgroundRes;

    public float strokeWidth;

    public int horizontalPadding;

    public int verticalPadding;

    /**
     * The space between two chips, in pixels.
     */
    public int spacing;

    public int height;

    public int lineHeight;

    public int maxLength;

    public float ratio;

    public String fontName;
}
