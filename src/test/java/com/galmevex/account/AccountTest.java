/*
 * Tests the account screens against the test server. These cover the hub's 登录 entry, SMS code
 * sending and its countdown on RegisterActivity, registration's local checks and the server's
 * refusal, login success and failure, and the protocol dialog. The server's users, sms_codes and
 * protocols tables are read through Db to check what the app sent and stored.
 */
package com.galmevex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.global.BaseApp;
import com.galmevex.stubserver.Db;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.RegisterActivity;
import com.galmevex.util.PrefereUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class AccountTest extends AppTestBase {

    /**
     * The mobile used for new registrations, different from the 13800000001 that login() stores.
     */
    private static final String PHONE = "13900000002";

    @Test
    public void guestHubOffersLoginWhichOffersRegister() {
        // The controller is kept so the hub can later be cycled through its lifecycle.
        ActivityController<HomeActivity> hub = Robolectric.buildActivity(HomeActivity.class).setup();
        tapEntry(hub.get(), "登录");
        LoginActivity login = open(waitForStarted(hub.get(), LoginActivity.class));
        login.findViewById(R.id.login_register).performClick();
        waitForStarted(login, RegisterActivity.class);

        // Back on the hub once logged in, the entry is gone.
        login();
        // login() only writes preferences; restarting the hub makes it rebuild its entries from
        // the stored login state.
        hub.pause().stop().restart().start().resume();
        assertFalse(entries(hub.get()).contains("登录"));
    }

    @Test
    public void smsCodeIsSentThenCountsDown() throws Exception {
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity reg = c.get();
        TextView send = reg.findViewById(R.id.verify_code_image);

        // Ten digits are refused locally, so the toast is already there without waiting.
        type(reg, R.id.user_mobile_text, "1390000000");
        send.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.user_mobile_text, PHONE);
        // The reset makes waitForToast wait for the new toast, not the earlier refusal.
        ShadowToast.reset();
        send.performClick();
        assertEquals("验证码已经发送", waitForToast());
        // The server has stored a 6-character code for this mobile.
        assertEquals(6, smsCode(PHONE).length());
        // The countdown runs from 59 seconds, so its first tick reads 58.
        waitFor(() -> "58秒后重试".equals(send.getText().toString()));
        assertFalse(send.isEnabled());

        // Skip to the end of the 59 seconds: the next tick offers sending again.
        Field total = RegisterActivity.class.getDeclaredField("total");
        // total is private, so reflection is needed to write it on this activity instance.
        total.setAccessible(true);
        total.setInt(reg, 0);
        waitFor(() -> "重新发送".equals(send.getText().toString()));
        assertTrue(send.isEnabled());
        // Destroying the activity ends the test with its screen torn down.
        c.destroy();
    }

    @Test
    public void aSecondSendBeforeTheFirstTickLeavesOneCountdown() throws Exception {
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity reg = c.get();
        TextView send = reg.findViewById(R.id.verify_code_image);
        type(reg, R.id.user_mobile_text, PHONE);
        // Both taps must be accepted before the countdown has ticked, so that two sends overlap.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            send.performClick();
            assertEquals("验证码已经发送", waitForToast());
        }
        Field total = RegisterActivity.class.getDeclaredField("total");
        total.setAccessible(true);
        total.setInt(reg, 0);
        waitFor(() -> "重新发送".equals(send.getText().toString()));
        // No other countdown is left to take the button again.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isEnabled());
        c.destroy();
    }

    @Test
    public void newUserRegistersAndLogsIn() {
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity reg = c.get();
        type(reg, R.id.user_mobile_text, PHONE);
        reg.findViewById(R.id.verify_code_image).performClick();
        // The code must exist on the server before it is read.
        waitForToast();
        ShadowToast.reset();
        type(reg, R.id.verify_code_text, smsCode(PHONE));
        type(reg, R.id.user_password_text, "abc123");
        // With the protocol box unchecked, the button stays disabled even though every field is
        // filled.
        assertFalse(reg.findViewById(R.id.register_activity_btn).isEnabled());
        ((CheckBox) reg.findViewById(R.id.protocolCb)).setChecked(true);
        assertTrue(reg.findViewById(R.id.register_activity_btn).isEnabled());
        reg.findViewById(R.id.register_activity_btn).performClick();
        assertEquals("注册成功!", waitForToast());
        assertTrue(reg.isFinishing());
        JsonObject user = server.db().find("users", "mobile", PHONE);
        // The stored password must be this exact 32-digit lower-case hex, not the typed text.
        assertEquals("e9a5b934db6905019371cfe0d9a9ede8", Db.str(user, "password"));
        c.destroy();

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_password, "abc123");
        login.findViewById(R.id.login_btn).performClick();
        // A successful login finishes the screen; waitFor runs the looper until the reply is
        // handled.
        waitFor(login::isFinishing);
        assertTrue(BaseApp.isLogin());
        // The app's token must be the one the server holds for the new user.
        assertEquals(Db.str(user, "token"), BaseApp.getToken());
        assertEquals(PHONE, PrefereUtils.getInstance().getLastPhone());
        // A new user has no shop, so the stored id is the default 0.
        assertEquals(0, PrefereUtils.getInstance().getMyShopId());
    }

    @Test
    public void registerChecksPhoneCodeAndPasswordInOrderThenShowsTheServersRefusal() {
        RegisterActivity reg = Robolectric.setupActivity(RegisterActivity.class);
        ((CheckBox) reg.findViewById(R.id.protocolCb)).setChecked(true);
        // Each case gives a mobile, a code, a password and the expected toast. The first failing
        // check wins, so each case breaks only one field. The spaces-only password reads as empty
        // and " 12345 " as five characters, so the password is trimmed before its checks.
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
            // With the protocol checked, the button is enabled exactly when a code is typed.
            assertEquals(!k[1].isEmpty(), reg.findViewById(R.id.register_activity_btn).isEnabled());
            reg.findViewById(R.id.register_activity_btn).performClick();
            // The local checks answer at once, without waiting on the server.
            assertEquals(k[3], ShadowToast.getTextOfLatestToast());
        }

        // No code was ever sent to this mobile.
        type(reg, R.id.user_password_text, "abc123");
        ShadowToast.reset();
        reg.findViewById(R.id.register_activity_btn).performClick();
        assertEquals("验证码错误", waitForToast());
        // The refusal creates no user row and leaves the register screen open.
        assertNull(server.db().find("users", "mobile", PHONE));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void loginRefusesWrongPassword() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // This is the mobile that login() stores; 654321 is not its password.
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
        // The dialog fragment appears only after a reply, so the test polls for its tag.
        waitFor(() -> (shown[0] = (DialogFragment) reg.getSupportFragmentManager()
                .findFragmentByTag("ProtocolDialog")) != null);
        Dialog dialog = shown[0].getDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The dialog shows the first protocols row's content exactly.
        assertEquals(Db.str(server.db().table("protocols").get(0), "content"), text);
    }

    /**
     * Reads the code the server stored for this mobile when it was sent.
     */
    private static String smsCode(String mobile) {
        return Db.str(server.db().find("sms_codes", "mobile", mobile), "code");
    }
}
