package com.belratro.wado.model.rest;

/**
 * Where the backend is, and the version of the app that pages are told.
 */
public final class ApiConstants {

    /**
     * The backend's base URL; the system property wado.api.url sets it.
     */
    public static String baseUrl = System.getProperty("wado.api.url", "http://127.0.0.1:8080");

    public static final String version = "1.0";

    /**
     * Part of the URL of every animated (GIF) picture the backend serves.
     */
    public static final String GIF_FLAG = ".gif";

    private ApiConstants() {
    }
}
