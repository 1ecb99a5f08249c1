// Stand-in for RongCloud IMKit 2.x (not served by any registry): only the members this app calls.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;
import java.util.Locale;

/**
 * One conversation (rong://<package>/conversation/<type>?targetId=): its messages, each drawn by
 * the provider registered for its content (sent ones on the right), and the input bar. Opening it
 * marks the conversation read.
 */
public class ConversationFragment extends Fragment {

    private Conversation.ConversationType mType;
    private String mTargetId;
    private LinearLayout mMessages;
    private RongExtension mExtension;
    private final Runnable mListener = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void setUri(Uri uri) {
        mType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        mTargetId = uri.getQueryParameter("targetId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getActivity());
        mMessages = new LinearLayout(getActivity());
        mMessages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(mMessages);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mExtension = new RongExtension(getActivity(), this, mType, mTargetId);
        root.addView(mExtension);
        RongIMClient.getInstance().addMessageListener(mListener);
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIMClient.getInstance().removeMessageListener(mListener);
    }

    @SuppressWarnings("unchecked")
    private void refresh() {
        if (mMessages == null) {
            return;
        }
        RongIMClient.getInstance().clearMessagesUnreadStatus(mType, mTargetId);
        mMessages.removeAllViews();
        List<Message> messages = RongIMClient.getInstance().getHistoryMessages(mType, mTargetId);
        for (int i = 0; i < messages.size(); i++) {
            final int position = i;
            final UIMessage message = UIMessage.obtain(messages.get(i));
            final IContainerItemProvider.MessageProvider provider =
                    RongIM.getMessageTemplate(message.getContent().getClass());
            // This stub leaves out messages whose content has no registered provider. IMKit
            // instead draws them with its own provider for unknown messages.
            if (provider == null) {
                continue;
            }
            final View view = provider.newView(getActivity(), mMessages);
            provider.bindView(view, position, message.getContent(), message);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onItemClick(view, position, message.getContent(), message);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START;
            mMessages.addView(view, params);
        }
    }

    /** True when the fragment used the back press itself; it never needs to. */
    public boolean onBackPressed() {
        // This stub always returns false. IMKit's fragment can use the press itself, for example
        // to collapse an open extension panel, and then returns true.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mExtension.onActivityPluginResult(requestCode, resultCode, data);
    }
}
