/*
 * Stores settings in one private SharedPreferences file, "app_prefs", behind a lazily built
 * singleton. Each getter returns a fixed default when its key is absent: empty text, 0, or true
 * for first_open. Each setter writes one key with apply, which updates memory at once and writes
 * to disk in the background.
 */
package com.galmevex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmevex.global.BaseApp;

/**
 * The app's stored settings: login, city, first start and the IM tokens.
 */
public class PrefereUtils {

    private static PrefereUtils sInstance;
    private final SharedPreferences mPrefs;
    private final Context mContext;

    private PrefereUtils(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot each build an instance at the same moment.
     */
    public static synchronized PrefereUtils getInstance() {
        // A new application (a new process) reads its own settings.
        if (sInstance == null || sInstance.mContext != BaseApp.getContext()) {
            sInstance = new PrefereUtils(BaseApp.getContext());
        }
        return sInstance;
    }

    public String getToken() {
        return mPrefs.getString("token", "");
    }

    public void setToken(String token) {
        mPrefs.edit().putString("token", token).apply();
    }

    public String getLastPhone() {
        return mPrefs.getString("last_phone", "");
    }

    public void setLastPhone(String phone) {
        mPrefs.edit().putString("last_phone", phone).apply();
    }

    public int getMyShopId() {
        // 0 means no shop has been stored.
        return mPrefs.getInt("my_shop_id", 0);
    }

    public void setMyShopId(int shopId) {
        mPrefs.edit().putInt("my_shop_id", shopId).apply();
    }

    public String getCityId() {
        return mPrefs.getString("city_id", "");
    }

    public boolean isFirstOpen() {
        // Defaults to true, so every start counts as the first until setFirstOpen(false) is
        // written.
        return mPrefs.getBoolean("first_open", true);
    }

    public void setFirstOpen(boolean firstOpen) {
        mPrefs.edit().putBoolean("first_open", firstOpen).apply();
    }

    /**
     * Tokens are kept per key "rong_token_" plus the given text, so each account has its own
     * entry.
     */
    public String getRongImToken(String phone) {
        return mPrefs.getString("rong_token_" + phone, "");
    }

    public void saveRongImToken(String userId, String token) {
        mPrefs.edit().putString("rong_token_" + userId, token).apply();
    }
}
