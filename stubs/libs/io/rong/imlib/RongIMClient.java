// Stand-in for RongCloud IMLib 2.x (not served by any registry): only the members this app calls.
// The IM service keeps its messages in memory in the app process; connect checks the token with the
// IM service stand-in at system property "rongim.server" (default http://127.0.0.1:18765), which also
// hands over the messages waiting for the user.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RongIMClient {

    public enum ErrorCode { RC_NET_UNAVAILABLE, RC_CONN_REFUSED, RC_NET_CHANNEL_INVALID }

    /** Connect result: the user id the token was issued for, a refused token, or another error. */
    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    /** The server's answer to an unknown token. */
    public static final int TOKEN_INCORRECT = 31004;

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final OkHttpClient HTTP = new OkHttpClient();

    private final Map<String, Class<? extends MessageContent>> mTypes = new HashMap<>();
    private final List<Message> mMessages = new ArrayList<>();
    private final List<Runnable> mListeners = new CopyOnWriteArrayList<>();
    private String mCurrentUserId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** A new app process: nothing registered, nothing stored, not connected. */
    public static void init(Context context) {
        synchronized (INSTANCE) {
            INSTANCE.mTypes.clear();
            INSTANCE.mMessages.clear();
            INSTANCE.mListeners.clear();
            INSTANCE.mCurrentUserId = null;
        }
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        synchronized (INSTANCE) {
            INSTANCE.mTypes.put(type.getAnnotation(MessageTag.class).value(), type);
        }
    }

    public static void connect(String token, final ConnectCallback callback) {
        String server = System.getProperty("rongim.server", "http://127.0.0.1:18765");
        Request request = new Request.Builder().url(server + "/im/connect")
                .post(new FormBody.Builder().add("token", token == null ? "" : token).build()).build();
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject reply = new JSONObject(response.body().string());
                    int code = reply.optInt("code");
                    if (code == 200) {
                        String userId = reply.getString("userId");
                        JSONArray waiting = reply.optJSONArray("messages");
                        main(() -> {
                            INSTANCE.connected(userId, waiting);
                            callback.onSuccess(userId);
                        });
                    } else if (code == TOKEN_INCORRECT) {
                        main(callback::onTokenIncorrect);
                    } else {
                        main(() -> callback.onError(ErrorCode.RC_CONN_REFUSED));
                    }
                } catch (Exception e) {
                    main(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Takes the user id and the messages the server kept for the user (each {uid, sender, type,
     *  target, object_name, content, time}); a private message's conversation is its sender. */
    private synchronized void connected(String userId, JSONArray waiting) {
        mCurrentUserId = userId;
        for (int i = 0; waiting != null && i < waiting.length(); i++) {
            JSONObject row = waiting.optJSONObject(i);
            String uid = row.optString("uid");
            boolean known = false;
            for (Message m : mMessages) {
                known |= uid.equals(m.getUId());
            }
            Class<? extends MessageContent> type = mTypes.get(row.optString("object_name"));
            // A message whose object name has no registered type is dropped here, whereas the
            // IMLib keeps it as an unknown message.
            if (known || type == null) {
                continue;
            }
            try {
                MessageContent content = type.getConstructor(byte[].class)
                        .newInstance((Object) row.optString("content").getBytes(StandardCharsets.UTF_8));
                Conversation.ConversationType ctype =
                        Conversation.ConversationType.valueOf(row.optString("type").toUpperCase());
                String sender = row.optString("sender");
                Message m = Message.obtain(ctype == Conversation.ConversationType.PRIVATE ? sender
                        : row.optString("target"), ctype, content);
                m.setUId(uid);
                m.setMessageDirection(Message.MessageDirection.RECEIVE);
                m.setSentStatus(Message.SentStatus.SENT);
                m.setSentTime(row.optLong("time"));
                mMessages.add(m);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        changed();
    }

    /** Stores the message as sent by the current user; without a connection it fails. */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMediaMessageCallback callback) {
        synchronized (this) {
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentTime(System.currentTimeMillis());
            message.setRead(true);
            message.setSentStatus(mCurrentUserId == null ? Message.SentStatus.FAILED : Message.SentStatus.SENT);
            mMessages.add(message);
        }
        changed();
        if (callback != null) {
            // Each callback runs at once on the calling thread, and onProgress and onCanceled are
            // never called; the IMLib reports onSuccess or onError only after its server answers.
            callback.onAttached(message);
            if (message.getSentStatus() == Message.SentStatus.SENT) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID);
            }
        }
    }

    /** The conversation's messages, oldest first. */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> out = new ArrayList<>();
        for (Message m : mMessages) {
            if (m.getConversationType() == type && m.getTargetId().equals(targetId)) {
                out.add(m);
            }
        }
        return out;
    }

    /** Every conversation with a message, the latest first. */
    public synchronized List<Conversation> getConversationList() {
        Map<String, Conversation> byKey = new LinkedHashMap<>();
        for (Message m : mMessages) {
            String key = m.getConversationType() + "/" + m.getTargetId();
            Conversation c = byKey.get(key);
            if (c == null) {
                c = new Conversation(m.getConversationType(), m.getTargetId());
                byKey.put(key, c);
            }
            if (c.getLatestMessage() == null || m.getSentTime() >= c.getLatestMessage().getSentTime()) {
                c.setLatestMessage(m);
            }
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.isRead()) {
                c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
            }
        }
        List<Conversation> out = new ArrayList<>(byKey.values());
        Collections.sort(out, (a, b) -> Long.compare(b.getLatestMessage().getSentTime(),
                a.getLatestMessage().getSentTime()));
        return out;
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        for (Message m : getHistoryMessages(type, targetId)) {
            m.setRead(true);
        }
    }

    /** Runs the listener (on the thread that made the change) whenever messages change. */
    public void addMessageListener(Runnable listener) {
        mListeners.add(listener);
    }

    public void removeMessageListener(Runnable listener) {
        mListeners.remove(listener);
    }

    private void changed() {
        for (Runnable r : mListeners) {
            r.run();
        }
    }
}
