/*
 * Holds a context and a default save directory on external storage for app upgrades. Its only
 * logic asks the Bugly Beta SDK for upgrade info and logs when there is none.
 */
package com.galmevex.core;

import android.content.Context;
import android.os.Environment;

import com.galmevex.util.LogKw;
import com.tencent.bugly.beta.Beta;

import java.io.File;

public class UpdateManager {

    private static final String TAG = "UpdateManager";
    /**
     * Computed once at class load and ending with a separator, so a file name can be appended
     * directly.
     */
    public static final String DEFAULT_SAVE_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + "huichejian" + File.separator;

    private Context mContext;


    public UpdateManager(Context context) {
        mContext = context;
    }

    /**
     * 加载升级信息
     */
    private void loadUpgradeInfo() {
        // 获取更新信息
        if (Beta.getUpgradeInfo() == null) {
            LogKw.e("无升级信息");
            return;
        }
    }

    /**
     * 显示升级对话框
     */
    private void showUpdateInfo() {


    }

    /**
     * 升级
     */
    private void upDataApp(String downUrl) {
    }

}
