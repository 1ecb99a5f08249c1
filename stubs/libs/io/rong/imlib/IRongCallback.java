// Stand-in for RongCloud IMLib 2.x (not served by any registry): only the members this app calls.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    /** Hears how a sent message fares: attached (stored), then success or error. */
    interface ISendMediaMessageCallback {
        void onProgress(Message message, int progress);

        void onCanceled(Message message);

        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
