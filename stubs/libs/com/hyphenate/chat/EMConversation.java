// Stand-in for the Hyphenate chat SDK / EaseUI (not served by any registry): only the members this app calls.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation's messages, kept in memory.
 */
public class EMConversation {

    public enum EMConversationType { Chat }

    private final List<EMMessage> messages = new ArrayList<>();

    public void appendMessage(EMMessage message) {
        messages.add(message);
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }
}
