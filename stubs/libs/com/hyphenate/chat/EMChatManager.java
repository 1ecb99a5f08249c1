// Stand-in for the Hyphenate chat SDK / EaseUI (not served by any registry): only the members this app calls.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * The conversations by id.
 */
public class EMChatManager {

    private final Map<String, EMConversation> conversations = new HashMap<>();

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }
}
