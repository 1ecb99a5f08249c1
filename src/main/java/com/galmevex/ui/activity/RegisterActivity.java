/*
 * Registers an account from a phone number, a verification code requested for that number, a
 * password and the text of recommendCodeEdit. Sending a code starts a countdown: startTimer
 * schedules a Timer whose background ticks post TIMER messages, and handler updates
 * verify_code_image on the main thread using the shared counter total. The register button is
 * enabled only while setBtnEnable's conditions hold, and register then re-validates through
 * CheckInput, which also stores phone, code and pwd for the request. Each network call shows the
 * progress dialog and dismisses it in its callbacks.
 */
package com.galmevex.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.LoginResponse;
import com.galmevex.bean.base.Result;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.dialog.ProtocolDialog;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.Utils.UserUtils;
import com.galmevex.util.MD5Utils;

import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message code shared by the TimerTask and handler; handler ignores any other what value.
     */
    public static int TIMER = 1;
    String pwd;
    @Bind(R.id.register_activity_btn)
    Button register_activity_btn;
    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.verify_code_image)
    TextView verify_code_image;
    @Bind(R.id.user_mobile_text)
    EditText user_mobile_text;
    @Bind(R.id.user_password_text)
    EditText user_password_text;
    @Bind(R.id.verify_code_text)
    EditText verify_code_text;
    @Bind(R.id.recommendCodeEdit)
    EditText recommendCodeEdit;
    @Bind(R.id.protocolCb)
    CheckBox protocolCb;
    @Bind(R.id.protocolBtn)
    TextView protocolBtn;
    private String verity;
    private String phone;
    private String code;
    /**
     * Seconds left in the resend countdown; handler counts it down and puts it back to 59 when it
     * runs out, so the next countdown starts full.
     */
    private int total = 59;
    Timer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.register_activity;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs on the main thread for each tick. With total at 59, the first tick disables the
        // text and shows 58; the 58th tick shows 0, and the 59th finds total at 0, re-enables it,
        // shows the resend text and cancels timer.
        public void handleMessage(Message msg) {
            if (msg.what == TIMER) {
                // Ticks can still arrive after the views are unbound, and then the handler does
                // nothing.
                if (verify_code_image == null) {
                    return;
                }
                if (total <= 0) {
                    total = 59;
                    verify_code_image.setEnabled(true);
                    verify_code_image.setTextColor(getResources().getColor(R.color.white));
                    verify_code_image.setText("重新发送");
                    timer.cancel();
                } else {
                    verify_code_image.setEnabled(false);
                    verify_code_image.setTextColor(getResources().getColor(R.color.hint_color));
                    total--;
                    verify_code_image.setText(total + "秒后重试");
                }
            }
        }
    };

    @Override
    protected void initUI() {
        register_activity_btn.setOnClickListener(this);
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        verify_code_image.setOnClickListener(this);
        protocolBtn.setOnClickListener(this);
        // The checkbox and the text watcher both feed setBtnEnable, so the button is re-evaluated
        // whenever the check state or one of the three watched fields changes.
        protocolCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                setBtnEnable(isChecked);
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnEnable(protocolCb.isChecked());
            }
        };
        user_mobile_text.addTextChangedListener(watcher);
        user_password_text.addTextChangedListener(watcher);
        // recommendCodeEdit is not watched, so it never affects whether the button is enabled.
        verify_code_text.addTextChangedListener(watcher);
    }

    private void setBtnEnable(boolean protocolChecked) {
        // The empty checks use the raw text, so a password of only spaces still enables the
        // button; CheckInput later trims it and rejects it.
        if (protocolChecked && !user_mobile_text.getText().toString().isEmpty() && !user_password_text.getText().toString().isEmpty() && !verify_code_text.getText().toString().isEmpty()) {
            register_activity_btn.setEnabled(true);
        } else {
            register_activity_btn.setEnabled(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_code_image:
                getVertifyCode();
                break;
            case R.id.register_activity_btn:
                register();
                break;
            case R.id.protocolBtn:
                // The progress dialog is dismissed in all three callbacks, so success, API error
                // and transport failure each leave the screen usable; on success the fetched text
                // is shown in a ProtocolDialog.
                getProgressDialog().show();
                ApiClient.getPublicApi().getProtocol("", new ApiCallback<String>() {
                    @Override
                    public void onApiSuccess(String content) {
                        dismissProgressDialog();
                        ProtocolDialog.newInstance(content).show(getSupportFragmentManager(), ProtocolDialog.class.getSimpleName());
                    }

                    @Override
                    public void onApiError(Result result) {
                        super.onApiError(result);
                        dismissProgressDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dismissProgressDialog();
                    }
                });
                break;
        }
    }

    private void getVertifyCode() {
        phone = user_mobile_text.getText().toString();
        // Only the length is checked here: any text of 11 or more characters goes through, while a
        // 10-digit number, for example, is rejected with a toast.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            stratNetWork();
        } else {
            showToastError("请输入正确的手机号码");
        }
    }

    private void stratNetWork() {
        getProgressDialog().show();
        // On success the countdown starts and the code from the response is kept in verity; on
        // failure the server message is shown. The progress dialog closes either way.
        UserUtils.getVerifyInfo(phone, "register", new UserUtils.getLoginListener() {
            @Override
            public void load(boolean result, LoginResponse loginResponse, String msg) {
                if (result) {
                    showToastSuccess("验证码已经发送");
                    startTimer();
                    verity = loginResponse.getLoginInfo().getCode();
                } else {
                    showToastError(msg);
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * The first tick comes after 1000 ms, then one every 1000 ms. The TimerTask runs off the main
     * thread, so it only posts a message to the handler. A timer still running is cancelled first.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(TIMER);
            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from being posted once the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void register() {
        // CheckInput must run first, since it fills phone, code and pwd from the fields; the
        // password goes out as its MD5 hash, and the recommendCodeEdit text is sent even when
        // empty.
        if (CheckInput()) {
            getProgressDialog().show();
            UserUtils.getRegisterInfo(phone, MD5Utils.md5(pwd), code, recommendCodeEdit.getText().toString(), new UserUtils.getRegisterListener() {
                @Override
                public void load(boolean result, LoginResponse loginResponse, String msg) {
                    if (result) {
                        showToastSuccess("注册成功!");
                        finish();
                    } else {
                        showToastError(msg);
                    }
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Checks run in the order phone, code, password and stop at the first failure with a toast.
     * The password is trimmed before both of its checks, so it needs at least 6 characters after
     * trimming: " abc12 " becomes "abc12", length 5, and is rejected.
     */
    private boolean CheckInput() {
        phone = user_mobile_text.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            showToastError("请输入正确的手机号码");
            return false;
        }
        code = verify_code_text.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToastError("请输入验证码");
            return false;
        }
        pwd = user_password_text.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showToastError("密码不能为空");
            return false;
        }
        if (pwd.length() <= 5) {
            showToastError("密码不能少于6位");
            return false;
        }
        return true;
    }
}
