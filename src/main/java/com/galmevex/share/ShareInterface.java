package com.galmevex.share;

import android.content.Context;

import com.galmevex.R;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class ShareInterface {


    /**
     * Reads the QQ and WeChat credentials from string resources and hands them to the two-argument
     * init.
     */
    public static void init(Context context) {
        ShareKey shareKey = new ShareKey.Builder()
                .qqKey(context.getResources().getString(R.string.qq_app_id))
                .qqSecret(context.getResources().getString(R.string.qq_app_key))
                .wxKey(context.getResources().getString(R.string.wx_app_id))
                .wxSecret(context.getResources().getString(R.string.wx_app_secret))
                .build();
        Config.DEBUG = false;
        init(context, shareKey);
    }

    public static void init(Context context, ShareKey shareKey) {
        PlatformConfig.setWeixin(shareKey.mWxKey, shareKey.mWxSecret);
        PlatformConfig.setSinaWeibo(shareKey.mSinaKey, shareKey.mSinaSecret, "http://sns.whalecloud.com/sina2/callback");
        PlatformConfig.setQQZone(shareKey.mQQKey, shareKey.mQQSecret);
        // Platform keys are set first, so the share API is obtained only after they are
        // configured.
        UMShareAPI.get(context);
    }


}
