package com.galmevex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.global.BaseApp;
import com.galmevex.model.IndexIcon;
import com.galmevex.network.UploadFileApi;
import com.galmevex.stubserver.Db;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.RegisterActivity;
import com.galmevex.util.PrefereUtils;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import okhttp3.Call;

public class AccountTest extends AppTestBase {

    private static final String PHONE = "13900000002";

    @Test
    public void guestHubOffersLoginWhichOffersRegister() {
        ActivityController<HomeActivity> hub = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = hub.get();
        GridView grid = home.findViewById(R.id.home_grid);
        grid.performItemClick(null, entry(home, "登录"), 0);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.findViewById(R.id.login_register).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Back on the hub once logged in, the entry is gone.
        login();
        hub.pause().stop().restart().start().resume();
        assertEquals(-1, entry(hub.get(), "登录"));
    }

    @Test
    public void smsCodeIsSentThenCountsDown() throws Exception {
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity reg = c.get();
        TextView send = reg.findViewById(R.id.verify_code_image);

        type(reg, R.id.user_mobile_text, "1390000000");
        send.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.user_mobile_text, PHONE);
        ShadowToast.reset();
        send.performClick();
        assertEquals("验证码已经发送", waitForToast());
        assertEquals(6, smsCode(PHONE).length());
        waitFor(() -> "58秒后重试".equals(send.getText().toString()));
        assertFalse(send.isEnabled());

        // Skip to the end of the 59 seconds: the next tick offers sending again.
        Field total = RegisterActivity.class.getDeclaredField("total");
        total.setAccessible(true);
        total.setInt(reg, 0);
        waitFor(() -> "重新发送".equals(send.getText().toString()));
        assertTrue(send.isEnabled());
        c.destroy();
    }

    @Test
    public void newUserRegistersLogsInAndTheTokenIsAccepted() {
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity reg = c.get();
        type(reg, R.id.user_mobile_text, PHONE);
        reg.findViewById(R.id.verify_code_image).performClick();
        waitForToast();
        ShadowToast.reset();
        type(reg, R.id.verify_code_text, smsCode(PHONE));
        type(reg, R.id.user_password_text, "abc123");
        assertFalse(reg.findViewById(R.id.register_activity_btn).isEnabled());
        ((CheckBox) reg.findViewById(R.id.protocolCb)).setChecked(true);
        assertTrue(reg.findViewById(R.id.register_activity_btn).isEnabled());
        reg.findViewById(R.id.register_activity_btn).performClick();
        assertEquals("注册成功!", waitForToast());
        assertTrue(reg.isFinishing());
        JsonObject user = server.db().find("users", "mobile", PHONE);
        assertEquals("e99a18c428cb38d5f260853678922e03", Db.str(user, "password"));
        c.destroy();

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_password, "abc123");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        assertTrue(BaseApp.isLogin());
        assertEquals(Db.str(user, "token"), BaseApp.getToken());
        assertEquals(PHONE, PrefereUtils.getInstance().getLastPhone());
        assertEquals(0, PrefereUtils.getInstance().getMyShopId());

        // A call that needs the token (the upload sends BaseApp.getToken()).
        String[] reply = new String[1];
        UploadFileApi.uploadImage(new ArrayList<>(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reply[0] = "error " + e;
            }

            @Override
            public void onResponse(String response, int id) {
                reply[0] = response;
            }
        });
        waitFor(() -> reply[0] != null);
        assertTrue(reply[0], reply[0].contains("\"code\":200"));
    }

    @Test
    public void registerChecksPhoneCodeAndPasswordInOrder() {
        RegisterActivity reg = Robolectric.setupActivity(RegisterActivity.class);
        ((CheckBox) reg.findViewById(R.id.protocolCb)).setChecked(true);
        String[][] cases = {
                {"1390000000", "123456", "abc123", "请输入正确的手机号码"},
                // The button stays disabled without a code; the check behind it still answers.
                {PHONE, "", "abc123", "请输入验证码"},
                {PHONE, "123456", "      ", "密码不能为空"},
                {PHONE, "123456", " 12345 ", "密码不能少于6位"},
        };
        for (String[] k : cases) {
            type(reg, R.id.user_mobile_text, k[0]);
            type(reg, R.id.verify_code_text, k[1]);
            type(reg, R.id.user_password_text, k[2]);
            assertEquals(!k[1].isEmpty(), reg.findViewById(R.id.register_activity_btn).isEnabled());
            reg.findViewById(R.id.register_activity_btn).performClick();
            assertEquals(k[3], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(reg.isFinishing());
    }

    @Test
    public void registerRefusesWrongOrMissingCodeAndTakenMobile() {
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity reg = c.get();
        ((CheckBox) reg.findViewById(R.id.protocolCb)).setChecked(true);
        type(reg, R.id.user_password_text, "abc123");

        // No code was ever sent to this mobile.
        assertEquals("验证码错误", register(reg, PHONE, "123456"));
        // A code was sent, but another is typed.
        ShadowToast.reset();
        reg.findViewById(R.id.verify_code_image).performClick();
        waitForToast();
        String wrong = smsCode(PHONE).equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", register(reg, PHONE, wrong));
        assertNull(server.db().find("users", "mobile", PHONE));

        // The seed user's mobile is taken even with the right code.
        type(reg, R.id.user_mobile_text, "13800000001");
        ShadowToast.reset();
        reg.findViewById(R.id.verify_code_image).performClick();
        waitForToast();
        assertEquals("该手机号已注册", register(reg, "13800000001", smsCode("13800000001")));
        assertEquals(1, server.db().where("users", u -> "13800000001".equals(Db.str(u, "mobile"))).size());
        assertFalse(reg.isFinishing());
        c.destroy();
    }

    @Test
    public void loginRefusesWrongPassword() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_password, "654321");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("手机号或密码错误", waitForToast());
        assertFalse(BaseApp.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void protocolIsShownInADialog() {
        RegisterActivity reg = Robolectric.setupActivity(RegisterActivity.class);
        reg.findViewById(R.id.protocolBtn).performClick();
        DialogFragment[] shown = new DialogFragment[1];
        waitFor(() -> (shown[0] = (DialogFragment) reg.getSupportFragmentManager()
                .findFragmentByTag("ProtocolDialog")) != null);
        Dialog dialog = shown[0].getDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertEquals(Db.str(server.db().table("protocols").get(0), "content"), text);
    }

    private String register(RegisterActivity reg, String phone, String code) {
        type(reg, R.id.user_mobile_text, phone);
        type(reg, R.id.verify_code_text, code);
        ShadowToast.reset();
        reg.findViewById(R.id.register_activity_btn).performClick();
        return waitForToast();
    }

    private static String smsCode(String mobile) {
        return Db.str(server.db().find("sms_codes", "mobile", mobile), "code");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static int entry(HomeActivity home, String label) {
        GridView grid = home.findViewById(R.id.home_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(((IndexIcon) grid.getAdapter().getItem(i)).getIconStr())) {
                return i;
            }
        }
        return -1;
    }
}
