// Stand-in for the Hyphenate chat SDK / EaseUI (not served by any registry): only the members this app calls.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * A chat message: its direction and its string attributes.
 */
public class EMMessage {

    public enum Direct { SEND, RECEIVE }

    public enum Type { TXT }

    private final Direct direct;
    private final Map<String, String> attributes = new HashMap<>();

    private EMMessage(Direct direct) {
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(Direct.SEND);
    }

    public Direct direct() {
        return direct;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }
}
