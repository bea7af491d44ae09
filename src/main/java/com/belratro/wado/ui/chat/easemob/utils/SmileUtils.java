package com.belratro.wado.ui.chat.easemob.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoticons of the chat: small emoji typed into text as codes such as "[微笑]", big static
 * emotions and GIF emotions sent as messages of their own, each by drawable name.
 */
public class SmileUtils {

    /**
     * Emoji code to drawable name, in panel order.
     */
    public static final Map<String, String> EMOTICONS = new LinkedHashMap<>();

    /**
     * Drawable names of the big static emotions.
     */
    public static final List<String> BIG_EMOTIONS = Arrays.asList(
            "big_emotion_1", "big_emotion_2", "big_emotion_3", "big_emotion_4",
            "big_emotion_5", "big_emotion_6", "big_emotion_7", "big_emotion_8");

    /**
     * Drawable names of the GIF emotions and their Chinese names.
     */
    private static final Map<String, String> GIF_EMOTIONS = new LinkedHashMap<>();

    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

    static {
        String[] names = {"微笑", "撇嘴", "色", "发呆", "得意", "流泪", "害羞", "闭嘴", "睡", "大哭",
                "尴尬", "发怒", "调皮", "呲牙", "惊讶", "难过", "酷", "冷汗", "抓狂", "吐"};
        for (int i = 0; i < names.length; i++) {
            EMOTICONS.put("[" + names[i] + "]", "ee_" + (i + 1));
        }
        String[] gifNames = {"挥手", "鼓掌", "转圈", "跳舞", "比心", "晕倒", "偷笑", "再见"};
        for (int i = 0; i < gifNames.length; i++) {
            GIF_EMOTIONS.put("gif_emotion_" + (i + 1), gifNames[i]);
        }
    }

    /**
     * Drawable names of the GIF emotions, in panel order.
     */
    public static List<String> getGifEmotions() {
        return new ArrayList<>(GIF_EMOTIONS.keySet());
    }

    /**
     * The Chinese name of a GIF or big emotion, or "" for any other name.
     */
    public static String getGifEmotionChineseName(String name) {
        String chinese = GIF_EMOTIONS.get(name);
        return chinese == null ? "" : chinese;
    }

    /**
     * text with each emoji code shown as its picture.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            String drawable = EMOTICONS.get(matcher.group());
            if (drawable == null) {
                continue;
            }
            int id = context.getResources().getIdentifier(drawable, "drawable", context.getPackageName());
            if (id != 0) {
                spannable.setSpan(new ImageSpan(context, id), matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
