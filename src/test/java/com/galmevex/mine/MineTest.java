/*
 * Robolectric tests drive the commission, referral, distribution-order, store-certification and
 * store-style screens against the stub `server` that comes from AppTestBase. They check both what
 * each screen shows and what ends up in the server's tables. Each test signs in by writing a token
 * and a last phone into PrefereUtils, opens screens directly or through home entries, and waits
 * for request results with waitFor. Sticky EventBus events are cleared before every test. The
 * certification tests share helpers that attach ID-card pictures and seed a refused application
 * for user 7.
 */
package com.galmevex.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.event.HomeTabEvent;
import com.galmevex.event.UIEvent;
import com.galmevex.stubserver.Db;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.mine.MineReommendActivity;
import com.galmevex.ui.activity.mine.YongjinActivity;
import com.galmevex.ui.activity.mine.YongjinOrderActivity;
import com.galmevex.ui.activity.mine.store.ModifyStoreAddressActivity;
import com.galmevex.ui.activity.mine.store.ModifyStoreStyleActivity;
import com.galmevex.ui.activity.mine.store.StoreCertifyActivity;
import com.galmevex.ui.activity.mine.store.StoreCertifySuccessActivity;
import com.galmevex.ui.activity.mine.store.StoreTypeActivity;
import com.galmevex.ui.activity.wallet.WalletSettingActivity;
import com.galmevex.ui.activity.wallet.WalletWithDrawActivity;
import com.galmevex.util.PrefereUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class MineTest extends AppTestBase {

    @Before
    public void clearEvents() {
        // Sticky events outlive a test, so without this, getStickyEvent(UIEvent.class) could
        // return a code posted by an earlier test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * The token selects the seeded user on the stub server. The phone is what the certification
     * form shows when the user has no shop yet.
     */
    private static void signIn(String token, String phone) {
        PrefereUtils.getInstance().setToken(token);
        PrefereUtils.getInstance().setLastPhone(phone);
    }

    /** A seeded user with no shop yet. */
    private static void signInNewUser() {
        // Token 7 belongs to the user whose application rows are looked up with application("7").
        signIn("seed-token-7", "13800000007");
    }

    /** Whether BaseActivity's progress / message layer covers the form. */
    private static boolean covered(Activity a) {
        // Only the form's own view means no layer was added. With more children, the last one is
        // drawn on top and counts as covering only while it is visible.
        ViewGroup content = a.findViewById(android.R.id.content);
        return content.getChildCount() > 1 && content.getChildAt(content.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }

    private static JsonObject application(String userId) {
        // The user id is passed as a string, for example "7" or "1".
        return server.db().find("shop_applies", "user_id", userId);
    }

    /** Picks a picture for the ID card slot and waits for its upload. */
    private static void pickIdCard(StoreCertifyActivity form, int slot) throws Exception {
        // Clicking the slot starts a picker for a result. The test answers it with a copy of a
        // stub PNG, named per slot so that the two slots never share a file.
        form.findViewById(slot).performClick();
        Intent pick = startedForResult(form).intent;
        File png = new File(form.getCacheDir(), "id" + slot + ".png");
        Files.write(png.toPath(), Files.readAllBytes(new File("stubs/server/files/mine_avatar1.png").toPath()));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The progress dialog closing marks the end of the upload request, so the next step runs
        // only after the upload has finished.
        waitFor(() -> !form.getProgressDialog().isShowing());
    }

    /** The form for a seeded user with no shop whose application was refused. */
    private static StoreCertifyActivity refusedApplication() {
        signInNewUser();
        // Status 0 is the state the form shows as refused, with the button reading "重新申请". The
        // region codes and coordinates here are the values the resubmit test expects to stay
        // unchanged.
        server.db().insert("shop_applies", JsonParser.parseString("{user_id:7, shop_id:0, status:0, contact:'赵六',"
                + "mobile:'13800000007', shop_name:'六六果园', province:330000, city:330100, area:330106,"
                + "address:'文三路1号', longitude:'120.130', latitude:'30.259', shop_type:'果蔬店',"
                + "idcard_pic1:'/uploads/mine_avatar1.png', idcard_pic2:'/uploads/mine_avatar2.png', template_id:1}")
                .getAsJsonObject());
        StoreCertifyActivity form = Robolectric.setupActivity(StoreCertifyActivity.class);
        // The button label changes only after the stored application has been loaded, so the
        // fields can be read safely once it does.
        waitFor(() -> "重新申请".equals(text(form, R.id.next_step_btn)));
        return form;
    }

    private static void clickItem(ListView list, String name) {
        for (int p = 0; p < list.getCount(); p++) {
            // The adapter item itself is compared with the name, so this works for lists backed by
            // strings. With a null view, the position is also passed as the id.
            if (name.equals(list.getItemAtPosition(p))) {
                list.performItemClick(null, p, p);
                return;
            }
        }
        // A missing entry fails the test here instead of silently clicking nothing.
        throw new AssertionError("no item " + name);
    }

    @Test
    public void commissionHomeShowsBalanceRankedReferralsAndLeadsOn() {
        signIn("seed-token-1", "13800000001");
        YongjinActivity home = openFromHome("佣金");
        waitFor(() -> "128.50".equals(text(home, R.id.balance_text)));
        ListView ranked = home.findViewById(R.id.listRecommendUsers);
        // User 1 has two referrals. The one who earned ¥92.50 ranks first.
        waitFor(() -> ranked.getCount() == 2);
        // Ranked by the commission earned through each referral, most first.
        assertEquals("1", text(row(ranked, 0), R.id.num_text));
        assertEquals("李芳", text(row(ranked, 0), R.id.name));
        assertEquals("￥92.50", text(row(ranked, 0), R.id.price));
        assertEquals("王小明", text(row(ranked, 1), R.id.name));

        // `taps` and `opened` are parallel arrays. Both the header's right text and the message
        // layout open the distribution-order list.
        int[] taps = {R.id.head_right_text_layout, R.id.msg_layout, R.id.myRecommendText, R.id.ll_qianbaoshezhi};
        Class<?>[] opened = {YongjinOrderActivity.class, YongjinOrderActivity.class, MineReommendActivity.class,
                WalletSettingActivity.class};
        for (int i = 0; i < taps.length; i++) {
            home.findViewById(taps[i]).performClick();
            waitForStarted(home, opened[i]);
        }
        home.findViewById(R.id.withdraw_btn).performClick();
        // The withdraw screen carries over the balance loaded on the commission home.
        WalletWithDrawActivity plain = openNext(home);
        assertEquals("可提现余额：128.50", text(plain, R.id.plain_text));
    }

    @Test
    public void distributionOrdersListNewestFirstOrSayNone() {
        signIn("seed-token-1", "13800000001");
        YongjinOrderActivity orders = Robolectric.setupActivity(YongjinOrderActivity.class);
        ListView list = orders.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 2);
        assertEquals("订单编号：D20240305002", text(row(list, 0), R.id.bill_no));
        assertEquals("2024-03-05 16:45", text(row(list, 0), R.id.time_text));
        assertEquals("￥925.00", text(row(list, 0), R.id.price_text));
        assertEquals("李芳", text(row(list, 0), R.id.tv_nickname));
        assertEquals("￥92.50", text(row(list, 0), R.id.bill_total_amount));

        // The same stub server stays in use. User 7 has no distribution orders, so the fresh
        // screen shows the empty text.
        signInNewUser();
        YongjinOrderActivity none = Robolectric.setupActivity(YongjinOrderActivity.class);
        waitFor(() -> shows(none.getWindow().getDecorView(), "暂无分销订单"));
    }

    @Test
    public void myReferralsListNamesOrSayNone() {
        signIn("seed-token-1", "13800000001");
        MineReommendActivity mine = Robolectric.setupActivity(MineReommendActivity.class);
        ListView list = mine.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 2);
        assertEquals("王小明", text(row(list, 0), R.id.name));
        // Unlike the ranked list on the commission home, rows here hide the rank number.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.num_text).getVisibility());

        signInNewUser();
        MineReommendActivity none = Robolectric.setupActivity(MineReommendActivity.class);
        waitFor(() -> shows(none.getWindow().getDecorView(), "暂无推荐人"));
    }

    @Test
    public void newUserAppliesForStoreSeesItSubmittedThenUnderReview() throws Exception {
        signInNewUser();
        StoreCertifyActivity form = openFromHome("店铺认证");
        // No shop yet (code 500): the phone of the last login.
        waitFor(() -> "13800000007".equals(text(form, R.id.phone_num_text)));
        type(form, R.id.contact_text, "赵六");
        type(form, R.id.store_name_text, "六六果园");

        form.findViewById(R.id.store_address_container).performClick();
        ShadowActivity.IntentForResult address = startedForResult(form);
        // The form starts the address picker with 4101, and the picker's result is handed back
        // under the same intent.
        assertEquals(4101, address.requestCode);
        ModifyStoreAddressActivity picker = open(address.intent);
        ListView areas = picker.findViewById(R.id.area_list);
        waitFor(() -> areas.getCount() == 2);
        picker.findViewById(R.id.ok_btn).performClick();
        // Confirming before any area is chosen is refused with a toast.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        clickItem(areas, "广东省");
        // Each click reloads the list with the next level down, so the test waits for that level's
        // first entry before clicking again.
        waitFor(() -> "广州市".equals(areas.getItemAtPosition(0)));
        clickItem(areas, "广州市");
        waitFor(() -> "越秀区".equals(areas.getItemAtPosition(0)));
        clickItem(areas, "天河区");
        type(picker, R.id.detail_text, "体育西路88号");
        picker.findViewById(R.id.ok_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Robolectric does not deliver the picker's result on its own, so receiveResult passes it
        // to the form.
        shadowOf(form).receiveResult(address.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The shown address joins province, city, district and the typed detail line.
        assertEquals("广东省广州市天河区体育西路88号", text(form, R.id.store_address_text));

        form.findViewById(R.id.store_type_container).performClick();
        ShadowActivity.IntentForResult types = startedForResult(form);
        assertEquals(200, types.requestCode);
        StoreTypeActivity typePicker = open(types.intent);
        ListView typeList = typePicker.findViewById(R.id.type_list);
        waitFor(() -> typeList.getCount() == 3);
        clickItem(typeList, "果蔬店");
        // The type picker answers with result code 2000 instead of RESULT_OK, and the form is fed
        // that same code.
        assertEquals(2000, shadowOf(typePicker).getResultCode());
        shadowOf(form).receiveResult(types.intent, 2000, shadowOf(typePicker).getResultIntent());
        assertEquals("果蔬店", text(form, R.id.store_type_text));

        pickIdCard(form, R.id.cardFrontCon);
        pickIdCard(form, R.id.cardBankCon);
        // Drains the queue of started intents so that the success-screen check cannot be met by an
        // earlier picker intent.
        while (shadowOf(form).getNextStartedActivity() != null) {
            // the pickers opened above
        }
        form.findViewById(R.id.next_step_btn).performClick();
        waitForStarted(form, StoreCertifySuccessActivity.class);
        assertTrue(form.isFinishing());
        // On success the form finishes itself and posts a sticky UIEvent with code 1365.
        assertEquals(1365, EventBus.getDefault().getStickyEvent(UIEvent.class).getCode());
        JsonObject stored = application("7");
        // The submitted row is stored with status -1, the picked district's area code, and the
        // picked position's longitude.
        assertEquals(-1, Db.num(stored, "status", 0));
        assertEquals("六六果园", Db.str(stored, "shop_name"));
        assertEquals("13800000007", Db.str(stored, "mobile"));
        assertEquals(440106, Db.num(stored, "area", 0));
        assertEquals("113.361", Db.str(stored, "longitude"));
        assertTrue(Db.str(stored, "idcard_pic2").contains("/uploads/"));

        StoreCertifyActivity again = Robolectric.setupActivity(StoreCertifyActivity.class);
        // While an application is pending, the form is locked: the button reads "正在审核中", and both
        // the button and the name field are disabled.
        waitFor(() -> "正在审核中".equals(text(again, R.id.next_step_btn)));
        assertFalse(again.findViewById(R.id.next_step_btn).isEnabled());
        assertFalse(again.findViewById(R.id.store_name_text).isEnabled());
        assertEquals("六六果园", text(again, R.id.store_name_text));
        assertEquals("广东省广州市天河区体育西路88号", text(again, R.id.store_address_text));
    }

    @Test
    public void certificationChecksEachFieldInTurn() throws Exception {
        signInNewUser();
        StoreCertifyActivity form = Robolectric.setupActivity(StoreCertifyActivity.class);
        waitFor(() -> "13800000007".equals(text(form, R.id.phone_num_text)));
        int[] fields = {R.id.contact_text, R.id.store_name_text, R.id.store_address_text, R.id.store_type_text};
        String[] messages = {"联系人不能为空", "公司名称不能为空", "地址不能为空", "门店类型不能为空", "请上传身份证正面"};
        // Each submit must stop at the first empty field, in the order of `messages`. The fifth
        // message concerns the front ID picture, which has no text field.
        for (int i = 0; i < messages.length; i++) {
            form.findViewById(R.id.next_step_btn).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                // Whitespace alone must give the same message. A real value is then typed so the
                // next submit moves on to the following field.
                type(form, fields[i], "  ");
                form.findViewById(R.id.next_step_btn).performClick();
                assertEquals("blank counts as empty", messages[i], ShadowToast.getTextOfLatestToast());
                type(form, fields[i], "某值" + i);
            }
        }
        pickIdCard(form, R.id.cardFrontCon);
        form.findViewById(R.id.next_step_btn).performClick();
        assertEquals("请上传身份证反面", ShadowToast.getTextOfLatestToast());
        // The refusal shows only a toast and leaves no progress layer over the form.
        assertFalse(covered(form));
    }

    @Test
    public void refusedApplicationIsPrefilledRefusesTakenNameAndResubmitsWithoutNewAddress() {
        StoreCertifyActivity form = refusedApplication();
        assertEquals("赵六", text(form, R.id.contact_text));
        // The address text is rebuilt from the stored region codes plus the detail line.
        assertEquals("浙江省杭州市西湖区文三路1号", text(form, R.id.store_address_text));
        assertTrue(form.findViewById(R.id.store_name_text).isEnabled());
        // The address picker starts from the stored detail line.
        form.findViewById(R.id.store_address_container).performClick();
        assertEquals("文三路1号", startedForResult(form).intent.getStringExtra("detail"));
        // Clears the picker intent so that the later waitForStarted sees only the success screen.
        shadowOf(form).clearNextStartedActivities();

        // Another user's shop has this name: refused, and the form is usable again.
        type(form, R.id.store_name_text, "绿源农资");
        form.findViewById(R.id.next_step_btn).performClick();
        assertEquals("店铺名称已存在", waitForToast());
        waitFor(() -> !covered(form));
        // A refused name leaves the stored row at status 0.
        assertEquals(0, Db.num(application("7"), "status", 9));

        // Resubmitted without picking an address again: the stored region and position stay.
        type(form, R.id.store_name_text, "六六鲜果");
        form.findViewById(R.id.next_step_btn).performClick();
        waitForStarted(form, StoreCertifySuccessActivity.class);
        JsonObject stored = application("7");
        assertEquals(-1, Db.num(stored, "status", 0));
        assertEquals("六六鲜果", Db.str(stored, "shop_name"));
        assertEquals("文三路1号", Db.str(stored, "address"));
        // Without a new address pick, the stored area code and longitude are sent unchanged.
        assertEquals(330106, Db.num(stored, "area", 0));
        assertEquals("120.130", Db.str(stored, "longitude"));
    }

    @Test
    public void failedApplicationRequestShowsTheFormAgainAndSaysSo() {
        // Requests to this path fail, and the app answers with its network-error toast.
        server.failing("/api/user/createshop");
        StoreCertifyActivity form = refusedApplication();
        form.findViewById(R.id.next_step_btn).performClick();
        assertEquals("网络连接失败", waitForToast());
        waitFor(() -> !covered(form));
        // The failed request leaves the stored application refused and the form usable.
        assertEquals(0, Db.num(application("7"), "status", 9));
    }

    @Test
    public void failedRefreshOfDistributionOrdersEndsTheSpinner() {
        signIn("seed-token-1", "13800000001");
        YongjinOrderActivity orders = Robolectric.setupActivity(YongjinOrderActivity.class);
        waitFor(() -> rows((ListView) orders.findViewById(R.id.list_view)) == 2);
        // The first load succeeds, so the failure hits only the later pull-to-refresh.
        server.failing("/api/user/commission_list");
        PtrFrameLayout ptr = orders.findViewById(R.id.ptr_frame_layout);
        // Opened and closed at once: the header's animations would keep the looper busy.
        ptr.setLoadingMinTime(0);
        ptr.setDurationToCloseHeader(0);
        // Starts a refresh at once. The assertion below then confirms that the spinner is running
        // before the failure arrives.
        ptr.autoRefresh(true, 0);
        assertTrue(ptr.isRefreshing());
        assertEquals("网络连接失败", waitForToast());
        // The spinner must stop even though the request failed.
        waitFor(() -> !ptr.isRefreshing());
    }

    @Test
    public void submittedScreenGoesBackHomeAndCallsService() {
        // Home is set up first so that going back can be checked not to finish it.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        StoreCertifySuccessActivity done = Robolectric.setupActivity(StoreCertifySuccessActivity.class);
        assertTrue(shows(done.getWindow().getDecorView(), "申请已提交，请等待审核"));
        done.findViewById(R.id.phone_num_text).performClick();
        // Tapping the phone text starts an ACTION_CALL to the service number.
        Intent call = waitForStarted(done);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());

        done.findViewById(R.id.back_to_main).performClick();
        assertTrue(done.isFinishing());
        assertFalse(home.isFinishing());
        // Going back finishes the success screen and leaves a sticky HomeTabEvent for home.
        assertNotNull(EventBus.getDefault().getStickyEvent(HomeTabEvent.class));
    }

    @Test
    public void storeStyleLoadsMyShopAndSendsTheChosenStyle() {
        signInNewUser();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        tapEntry(home, "微店样式");
        // A user without a shop gets a toast, and no style screen is started.
        assertEquals("您还没有店铺", waitForToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // Clears the earlier toast so that waitForToast waits for the next one.
        ShadowToast.reset();
        signIn("seed-token-1", "13800000001");
        ModifyStoreStyleActivity style = openFromHome("微店样式");
        // User 1's stored template_id is 1, so the first style starts checked. Choosing the second
        // unchecks it.
        assertTrue(((android.widget.CheckBox) style.findViewById(R.id.style1Cb)).isChecked());
        style.findViewById(R.id.style2Layout).performClick();
        assertFalse(((android.widget.CheckBox) style.findViewById(R.id.style1Cb)).isChecked());
        style.findViewById(R.id.okBtn).performClick();
        assertEquals("设置成功", waitForToast());
        assertTrue(style.isFinishing());
        // The chosen style is saved as template_id 2 in user 1's application row.
        assertEquals(2, Db.num(application("1"), "template_id", 0));
    }
}
