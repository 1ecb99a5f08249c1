/*
 * On start-up the application stores itself as the static context, sets up sharing and the IM
 * library with the goods message type, and fetches the IM token if a login token is stored. The
 * static getters read PrefereUtils on every call, so they always reflect the latest saved login
 * and city.
 */
package com.galmevex.global;

import android.app.Application;
import android.content.Context;

import com.galmevex.core.ActivitysManager;
import com.galmevex.rongim.RongImHelper;
import com.galmevex.rongim.msgitem.GoodsMessage;
import com.galmevex.rongim.msgitem.GoodsMessageProvider;
import com.galmevex.rongim.plugin.GoodsExtensionModule;
import com.galmevex.share.ShareInterface;
import com.galmevex.util.PrefereUtils;

import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

/**
 * The application: keeps the context, and answers the stored login and city for every screen.
 */
public class BaseApp extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        ShareInterface.init(this);
        // Chat: IM set-up, then connect when logged in
        RongIM.init(this);
        // The goods message type and its display template are registered right after init and
        // before any connection is made, so goods messages can be parsed and drawn.
        RongIM.registerMessageType(GoodsMessage.class);
        RongIM.registerMessageTemplate(new GoodsMessageProvider());
        RongExtensionManager.getInstance().registerExtensionModule(new GoodsExtensionModule());
        if (isLogin()) {
            RongImHelper.getToken();
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getToken() {
        return PrefereUtils.getInstance().getToken();
    }

    public static boolean isLogin() {
        // Logged in means the stored token is non-empty.
        return getToken().length() > 0;
    }

    public static String getCityId() {
        return PrefereUtils.getInstance().getCityId();
    }

    public static void backHome() {
        ActivitysManager.getInstance().backHome();
    }
}
