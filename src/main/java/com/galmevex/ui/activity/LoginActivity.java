/*
 * Reads the phone and password fields, sends the phone with the MD5 hash of the password through
 * the public API, and handles the reply in a Retrofit callback. A progress dialog is shown before
 * the request and dismissed first in both the success and the failure callback. Code 200 counts as
 * success: the token, phone and shop id go to the preferences, a chat token is requested via
 * RongImHelper and the screen finishes; any other code or a network failure shows an error toast
 * and keeps the screen open.
 */
package com.galmevex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.LoginResponse;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.network.ApiClient;
import com.galmevex.rongim.RongImHelper;
import com.galmevex.util.MD5Utils;
import com.galmevex.util.PrefereUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Log in with phone and password: the token, phone and shop id are stored and the screen closes;
 * a refused login shows the server's message. "注册" opens the registration form.
 */
public class LoginActivity extends BaseActivity {

    private EditText mPhone;
    private EditText mPassword;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initUI() {
        ((CommonTitleBar) findViewById(R.id.title)).setLeftTextClickListener(this);
        mPhone = findViewById(R.id.login_phone);
        mPassword = findViewById(R.id.login_password);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks not handled here, such as the title bar's left text registered in initUI, go to
        // the base class.
        switch (v.getId()) {
            case R.id.login_btn:
                login();
                break;
            case R.id.login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void login() {
        // Captured as final before the request so the callback stores the phone that was sent,
        // even if the field is edited while the reply is pending.
        final String phone = mPhone.getText().toString();
        getProgressDialog().show();
        // The password text is hashed with MD5Utils before it is sent; the raw text is not passed
        // to the API.
        ApiClient.getPublicApi().getlogin(phone, MD5Utils.md5(mPassword.getText().toString()), new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {
                dismissProgressDialog();
                if (loginResponse.getCode() == 200) {
                    PrefereUtils prefs = PrefereUtils.getInstance();
                    prefs.setToken(loginResponse.getLoginInfo().getToken());
                    prefs.setLastPhone(phone);
                    prefs.setMyShopId(loginResponse.getLoginInfo().getShop_id());
                    // Runs only after the new token and shop id have been stored.
                    RongImHelper.getToken();
                    // When login was opened from the hub, finishing returns there, and the hub's
                    // onRestart rebuilds its entries without the login entry.
                    finish();
                } else {
                    showToastError(loginResponse.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                showToastError("网络连接失败");
            }
        });
    }
}
