package com.belratro.wado.ui.text;

import android.icu.text.Transliterator;

/**
 * Spells Chinese city names in pinyin, lower case and without spaces ("北京" gives "beijing"),
 * the way platforms such as WeChat report a user's city.
 */
public final class CityPinyin {

    private static CityPinyin instance;

    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

    private CityPinyin() {
    }

    public static synchronized CityPinyin getInstance() {
        if (instance == null) {
            instance = new CityPinyin();
        }
        return instance;
    }

    public String toPinyin(String text) {
        return transliterator.transliterate(text).replace(" ", "");
    }
}
