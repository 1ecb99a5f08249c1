// Stand-in for the Umeng share SDK (not served by any registry): only the members this app calls.
// It shares nothing: it keeps the platform keys it was set up with and the last callback handed in.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI sInstance;
    private Intent mLastCallback;

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** Called by the WeChat callback screen with what WeChat sent. */
    public void onCallback(Intent intent) {
        mLastCallback = intent;
    }

    public Intent getLastCallback() {
        return mLastCallback;
    }
}
