// Stand-in for RongCloud IMKit 2.x (not served by any registry): only the members this app calls.
package io.rong.imkit.model;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

/**
 * A conversation as the conversation list shows it: title, latest message summary (from the
 * provider of its content type) and unread messages, reminded as the unread type says.
 */
public class UIConversation {

    public enum UnreadRemindType { NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING }

    private final Conversation conversation;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public static UIConversation obtain(Conversation conversation) {
        return new UIConversation(conversation);
    }

    private UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public String getUIConversationTitle() {
        return conversation.getTargetId();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public UnreadRemindType getUnReadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType unreadType) {
        this.unreadType = unreadType;
    }

    @SuppressWarnings("unchecked")
    public Spannable getConversationContent() {
        MessageContent content = conversation.getLatestMessage().getContent();
        IContainerItemProvider.MessageProvider provider = RongIM.getMessageTemplate(content.getClass());
        return provider == null ? new SpannableStringBuilder() : provider.getContentSummary(content);
    }
}
