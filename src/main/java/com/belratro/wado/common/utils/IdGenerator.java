package com.belratro.wado.common.utils;

import java.util.UUID;

/**
 * Makes tags that tell one request's answers from another's.
 */
public final class IdGenerator {

    private IdGenerator() {
    }

    /**
     * A new id, unique on this device.
     */
    public static String newId() {
        return UUID.randomUUID().toString();
    }
}
