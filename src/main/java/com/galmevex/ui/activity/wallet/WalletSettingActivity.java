package com.galmevex.ui.activity.wallet;

import com.galmevex.base.PlainActivity;

/**
 * Wallet settings: opened with nothing to show but its title.
 */
public class WalletSettingActivity extends PlainActivity {

    @Override
    protected void initUI() {
        show("钱包设置", "");
    }
}
