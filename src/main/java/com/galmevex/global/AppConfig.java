package com.galmevex.global;

/**
 * Where the app's server is. ENDPOINT is read from the system property "app.endpoint", which points
 * at the server stand-in on this machine; no run reaches a fixed outside address.
 */
public class AppConfig {

    public static String ENDPOINT = System.getProperty("app.endpoint", "http://127.0.0.1:18765");

    /**
     * Relative picture paths sent by the server are served from ENDPOINT; full URLs stay as they are.
     */
    public static String getImageUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return ENDPOINT + (path.startsWith("/") ? "" : "/") + path;
    }
}
