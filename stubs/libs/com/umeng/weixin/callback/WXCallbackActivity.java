// Stand-in for the Umeng WeChat callback (not served by any registry): the screen WeChat opens
// with a share or login result; it hands the result on and closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShareAPI.get(this).onCallback(getIntent());
        finish();
    }
}
