package com.belratro.wado.common.utils;

import com.belratro.wado.model.cache.CacheStore;

/**
 * The reply a user was writing under a topic, kept for a week so that it is there when the topic
 * opens again.
 */
public final class TopicCacheUtils {

    private static final long DRAFT_SECONDS = 7 * 24 * 3600;

    private TopicCacheUtils() {
    }

    private static String key(long topicId) {
        return "topic_reply_draft_" + topicId;
    }

    /**
     * Keeps the text, and the reply it answers (0 for the topic) with its hint.
     */
    public static void saveReplyDraft(long topicId, long replyId, String hint, String text) {
        CacheStore.save(new String[]{Long.toString(replyId), hint == null ? "" : hint, text}, key(topicId), DRAFT_SECONDS);
    }

    /**
     * The draft as {replyId, hint, text}, or null when there is none.
     */
    public static String[] getReplyDraft(long topicId) {
        String[] draft = CacheStore.get(key(topicId), String[].class);
        return draft == null || draft.length != 3 ? null : draft;
    }

    public static void clearReplyDraft(long topicId) {
        CacheStore.remove(key(topicId));
    }
}
