/*
 * Tests the order confirmation screen for quick buy, multi-shop cart and group-buy deposit orders.
 * They check the per-shop fees and totals, the address, coupon and points pickers it opens, and
 * the orders it writes to the stub server. Orders are built in memory as one SpecPriceModelList
 * per shop and passed through OrderConfirmActivity.start from a blank activity, and openNext opens
 * the started screen. The pick helper follows the screen's start-for-result path, returning the
 * picker's own result code and intent. Submitting starts the payment screen, whose order_sn extra
 * matches the pay_sn of the stored orders.
 */
package com.galmevex.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.bean.goods.SpecPriceModel;
import com.galmevex.bean.goods.SpecPriceModelList;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.bean.shop.SimpleShopInfo;
import com.galmevex.enumerate.PayItemType;
import com.galmevex.enumerate.UnionPayType;
import com.galmevex.event.UIEvent;
import com.galmevex.stubserver.Db;
import com.galmevex.ui.activity.mine.AddressListActivity;
import com.galmevex.ui.activity.mine.store.MineCouponActivity;
import com.galmevex.ui.activity.order.OrderConfirmActivity;
import com.galmevex.ui.activity.order.OrderPayActivity;
import com.galmevex.ui.activity.order.OrderUseIntegralActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

public class OrderConfirmTest extends AppTestBase {

    private static SpecPriceModelList shop(int id, String name, String shipping, SpecPriceModel spec) {
        // Gson sets only the id and shop_name of the shop info.
        SimpleShopInfo info = new Gson().fromJson("{id:" + id + ",shop_name:'" + name + "'}", SimpleShopInfo.class);
        // The spec is wrapped in an ArrayList, which, unlike the list from Arrays.asList, can grow
        // and shrink.
        SpecPriceModelList list = new SpecPriceModelList(info, new ArrayList<>(Arrays.asList(spec)));
        // A shipping fee of "0" is shown as "包邮" on the shop row.
        list.setShippingFee(shipping);
        return list;
    }

    private static SpecPriceModel spec(String specId, int goodsId, String price, String num) {
        SpecPriceModel spec = new SpecPriceModel();
        spec.setSpecprice_id(specId);
        spec.setGoods_id(goodsId);
        spec.setSpec_price(price);
        spec.setNum(num);
        return spec;
    }

    /** Logs in and opens the quick buy of two 25.00 goods from shop 1. */
    private static OrderConfirmActivity quickBuy() {
        login();
        Activity from = Robolectric.setupActivity(Activity.class);
        // Two items at 25.00 give 50.00 in goods, plus a 0.50 service fee and 8.00 shipping, for
        // 58.50.
        OrderConfirmActivity.start(from, shop(1, "绿源鲜蔬店", "8.00", spec("101", 2, "25.00", "2")));
        return openNext(from);
    }

    /** Opens the cart order of two shops: two 25.00 goods from shop 1 and one 59.90 from shop 2. */
    private OrderConfirmActivity twoShopCart() {
        Activity from = Robolectric.setupActivity(Activity.class);
        List<SpecPriceModelList> cart = new ArrayList<>();
        cart.add(shop(1, "绿源鲜蔬店", "8.00", spec("101", 2, "25.00", "2")));
        cart.add(shop(2, "山间茶庄", "0", spec("201", 19, "59.90", "1")));
        // The list overload of start makes one order per shop, all under one pay_sn.
        OrderConfirmActivity.start(from, cart);
        return openNext(from);
    }

    /** Shop row i (after the address header), drawn from the current data. */
    private static View row(OrderConfirmActivity oc, int shop) {
        // This list view's id comes from the com.ralmelor resources.
        ListView list = oc.findViewById(com.ralmelor.R.id.list_view);
        // Position 0 is the address header, hence shop + 1. A null convertView builds a fresh row,
        // so the row reflects the data as it is now.
        return list.getAdapter().getView(shop + 1, null, list);
    }

    private static String screen(Activity a, int id) {
        // Searches the whole window, which also covers views outside the list, such as the total
        // bar.
        return text(a.getWindow().getDecorView(), id);
    }

    /** Taps a view that opens a picker for a result, lets choose act in it, and hands its result back. */
    private static <T extends Activity> void pick(OrderConfirmActivity oc, View tap, int requestCode, Class<T> type,
                                                  Consumer<T> choose) {
        tap.performClick();
        ShadowActivity.IntentForResult started = startedForResult(oc);
        // The request code shows which picker the screen meant to open.
        assertEquals(requestCode, started.requestCode);
        // Clears the queue so that a later waitForStarted sees only the payment intent.
        shadowOf(oc).clearNextStartedActivities();
        T picker = type.cast(open(started.intent));
        choose.accept(picker);
        // Whatever result code and intent the picker set, including none, are what the screen
        // receives.
        shadowOf(oc).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static ListView loaded(Activity picker) {
        ListView list = picker.findViewById(R.id.pick_list);
        // The picker fills its list only after its request returns. A null adapter means it is not
        // loaded yet.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void feesCouponsAndPointsMakeEachShopTotalAndTheCartOrderStoresThem() {
        login();
        // 10000 points makes the shop total, not the user's balance, the limit on points.
        server.db().find("user_points", "user_id", "1").addProperty("integral", 10000);
        OrderConfirmActivity oc = twoShopCart();

        // One service fee per shop, 1% of its goods: 0.50 and 0.60.
        waitFor(() -> "0.50".equals(text(row(oc, 0), R.id.service_fee_text)));
        assertEquals("￥8.00", text(row(oc, 0), R.id.logisticsFee_text));
        assertEquals("58.50", text(row(oc, 0), R.id.order_amount_total));
        assertEquals("0.60", text(row(oc, 1), R.id.service_fee_text));
        assertEquals("包邮", text(row(oc, 1), R.id.logisticsFee_text));
        assertEquals("119.00", screen(oc, R.id.total_amount_text));
        // The tip adds up shipping over all shops: 8.00 + 0.
        assertEquals("(含运费：￥8.00)", screen(oc, R.id.shipping_fee_tip));

        // Only the shop's coupons below its total are offered: coupon 2 (200.00) is not, coupon 3 is shop 2's.
        pick(oc, row(oc, 0).findViewById(R.id.store_coupon_parent_layout), 4115, MineCouponActivity.class, c -> {
            assertEquals(1, loaded(c).getCount());
            loaded(c).performItemClick(null, 0, 0);
        });
        assertEquals("已优惠￥10.00", text(row(oc, 0), R.id.coupon_text));
        // The 10.00 coupon takes shop 1 from 58.50 to 48.50 and the grand total from 119.00 to
        // 109.00.
        assertEquals("48.50", text(row(oc, 0), R.id.order_amount_total));
        assertEquals("109.00", screen(oc, R.id.total_amount_text));

        pick(oc, row(oc, 1).findViewById(R.id.store_integral_parent_layout), 4116, OrderUseIntegralActivity.class, p -> {
            // At most the shop total (60.50) at 100 points a yuan.
            waitFor(p.findViewById(R.id.integral_confirm)::isEnabled);
            ((EditText) p.findViewById(R.id.integral_num)).setText("6051");
            p.findViewById(R.id.integral_confirm).performClick();
            assertEquals("最多可使用6050积分", waitForToast());
            // A long entry gets the same answer.
            ShadowToast.reset();
            ((EditText) p.findViewById(R.id.integral_num)).setText("12345678901");
            p.findViewById(R.id.integral_confirm).performClick();
            assertEquals("最多可使用6050积分", waitForToast());
            ((EditText) p.findViewById(R.id.integral_num)).setText("100");
            p.findViewById(R.id.integral_confirm).performClick();
        });
        assertEquals("100积分，省￥1.0", text(row(oc, 1), R.id.integral_text));
        // 100 points save 1.00, so 109.00 becomes 108.00.
        assertEquals("108.00", screen(oc, R.id.total_amount_text));

        // "不使用优惠券" clears the shop's coupon again.
        pick(oc, row(oc, 0).findViewById(R.id.store_coupon_parent_layout), 4115, MineCouponActivity.class,
                c -> c.findViewById(R.id.pick_none).performClick());
        assertEquals("未选择", text(row(oc, 0), R.id.coupon_text));
        // Dropping the coupon adds 10.00 back, so 108.00 becomes 118.00.
        assertEquals("118.00", screen(oc, R.id.total_amount_text));

        ((EditText) row(oc, 1).findViewById(R.id.remark_text)).setText("周末送达");
        oc.findViewById(R.id.create_order_btn).performClick();
        Intent pay = waitForStarted(oc);
        assertEquals("118.00", pay.getStringExtra("total"));
        // Placing the cart order posts a sticky UIEvent with code 1092.
        assertEquals(1092, EventBus.getDefault().getStickyEvent(UIEvent.class).getCode());
        List<JsonObject> orders = server.db().where("orders", o -> pay.getStringExtra("order_sn").equals(Db.str(o, "pay_sn")));
        assertEquals(2, orders.size());
        assertEquals("58.50", Db.str(orders.get(0), "order_amount"));
        // Shop 2's stored amount is 60.50 minus the 1.00 paid with points. The 100 points are
        // taken from the balance, leaving 9900, and the cart table is emptied.
        assertEquals("59.50", Db.str(orders.get(1), "order_amount"));
        assertEquals(100, Db.num(orders.get(1), "integral", 0));
        assertEquals("周末送达", Db.str(orders.get(1), "remark"));
        assertEquals(9900, Db.num(server.db().find("user_points", "user_id", "1"), "integral", 0));
        assertTrue(server.db().table("carts").isEmpty());
    }

    @Test
    public void quickBuyWithAChosenAddressHandsTheUnpaidOrderToPayment() {
        OrderConfirmActivity oc = quickBuy();
        // The receiver fields and the address picker live in the list's header view.
        View header = shadowOf((ListView) oc.findViewById(com.ralmelor.R.id.list_view)).getHeaderViews().get(0);
        waitFor(() -> "李四".equals(text(header, R.id.name_text)));
        pick(oc, header.findViewById(R.id.order_address_view), 4102, AddressListActivity.class,
                a -> loaded(a).performItemClick(null, 1, 1));
        assertEquals("张三", text(header, R.id.name_text));
        waitFor(() -> "58.50".equals(screen(oc, R.id.total_amount_text)));

        ((EditText) row(oc, 0).findViewById(R.id.remark_text)).setText("不要青的");
        oc.findViewById(R.id.create_order_btn).performClick();
        Intent pay = waitForStarted(oc);
        // A quick-buy screen finishes itself once payment has started.
        assertTrue(oc.isFinishing());
        JsonObject order = server.db().find("orders", "pay_sn", pay.getStringExtra("order_sn"));
        assertEquals(1, Db.num(order, "address_id", 0));
        assertEquals("不要青的", Db.str(order, "remark"));
        assertEquals("58.50", Db.str(order, "order_amount"));
        assertEquals(0, Db.num(order, "status", -1)); // unpaid

        OrderPayActivity payScreen = open(pay);
        // The payment screen's text joins shop name, order number, amount due and the pay item
        // type.
        assertEquals("绿源鲜蔬店\n订单号：" + pay.getStringExtra("order_sn") + "\n应付金额：￥58.50\n" + PayItemType.ORDER,
                screen(payScreen, R.id.plain_text));
    }

    @Test
    public void withoutAnAddressNoOrderIsPlaced() {
        login();
        // With every address removed, the header shows its create-address view instead of a
        // receiver.
        server.db().table("addresses").clear();
        Activity from = Robolectric.setupActivity(Activity.class);
        OrderConfirmActivity.start(from, shop(1, "绿源鲜蔬店", "8.00", spec("101", 2, "25.00", "1")));
        OrderConfirmActivity oc = openNext(from);
        View header = shadowOf((ListView) oc.findViewById(com.ralmelor.R.id.list_view)).getHeaderViews().get(0);
        waitFor(() -> header.findViewById(R.id.create_address_view).getVisibility() == View.VISIBLE);
        int before = server.db().table("orders").size();
        oc.findViewById(R.id.create_order_btn).performClick();
        assertEquals("请选择收货地址", waitForToast());
        // Without an address the submit is refused with a toast, and no order row is added.
        assertEquals(before, server.db().table("orders").size());
        pick(oc, header.findViewById(R.id.create_address_view), 4102, AddressListActivity.class,
                a -> assertEquals(View.VISIBLE, loaded(a).getEmptyView().getVisibility()));
    }

    @Test
    public void groupBuyDepositOrderUsesThePresellPrice() {
        login();
        Activity from = Robolectric.setupActivity(Activity.class);
        UnionGoods goods = new Gson().fromJson("{id:5,shop_name:'山间茶庄',goods_name:'龙井茶团购'}", UnionGoods.class);
        SpecPriceModel spec = spec("201", 19, "59.90", "2");
        // The deposit total uses the presell price, 2 × 20.00 = 40.00, not the union price or the
        // spec price.
        spec.setUnion_presell("20.00");
        spec.setUnion_price("50.00");
        OrderConfirmActivity.start(from, goods, shop(2, "山间茶庄", "0", spec), UnionPayType.PRE);
        OrderConfirmActivity oc = openNext(from);
        assertEquals("预订金：", screen(oc, R.id.order_type));
        assertEquals("40.00", screen(oc, R.id.total_amount_text));
        waitFor(() -> "李四".equals(screen(oc, R.id.name_text)));

        oc.findViewById(R.id.create_order_btn).performClick();
        Intent pay = waitForStarted(oc);
        // A deposit order hands the UNIONPRE pay type to payment and is stored with union_id 5 and
        // is_full_pay 0.
        assertEquals(PayItemType.UNIONPRE, pay.getSerializableExtra("pay_type"));
        JsonObject order = server.db().find("orders", "pay_sn", pay.getStringExtra("order_sn"));
        assertEquals(5, Db.num(order, "union_id", 0));
        assertEquals(0, Db.num(order, "is_full_pay", -1));
        assertEquals("40.00", Db.str(order, "order_amount"));
    }

    @Test
    public void aRowReusedForAnotherShopTakesTheRemarkForThatShopOnly() {
        login();
        OrderConfirmActivity oc = twoShopCart();
        waitFor(() -> "0.50".equals(text(row(oc, 0), R.id.service_fee_text)) && "李四".equals(screen(oc, R.id.name_text)));
        ListView list = oc.findViewById(com.ralmelor.R.id.list_view);
        // Builds shop 1's row, then binds that same view to shop 2, as scrolling would.
        View reused = list.getAdapter().getView(1, null, list);
        ((EditText) reused.findViewById(R.id.remark_text)).setText("不要青的");
        // Scrolled: the same row view now shows the second shop.
        list.getAdapter().getView(2, reused, list);
        EditText remark = reused.findViewById(R.id.remark_text);
        // The rebound row shows shop 2's empty remark. The text typed for shop 1 stays with shop
        // 1.
        assertEquals("", remark.getText().toString());
        remark.setText("周末送达");
        oc.findViewById(R.id.create_order_btn).performClick();
        Intent pay = waitForStarted(oc);
        List<JsonObject> orders = server.db().where("orders", o -> pay.getStringExtra("order_sn").equals(Db.str(o, "pay_sn")));
        assertEquals("不要青的", Db.str(orders.get(0), "remark"));
        assertEquals("周末送达", Db.str(orders.get(1), "remark"));
    }

    @Test
    public void aFailedOrderRequestShowsTheFormAgain() {
        // Only the quick-order request fails, so the service-fee and address loads still succeed.
        server.failing("/api/order/addOrderQuick");
        OrderConfirmActivity oc = quickBuy();
        waitFor(() -> "李四".equals(screen(oc, R.id.name_text)));
        oc.findViewById(R.id.create_order_btn).performClick();
        assertEquals("网络连接失败", waitForToast());
        ViewGroup content = oc.findViewById(android.R.id.content);
        // After the failure, the top layer of the content view is hidden again and the screen
        // stays open.
        waitFor(() -> content.getChildAt(content.getChildCount() - 1).getVisibility() != View.VISIBLE);
        assertFalse(oc.isFinishing());
    }

    @Test
    public void aFailedFeeRequestCoversTheFormWithTheError() {
        // When the service fee cannot load, the error text replaces the form.
        server.failing("/api/public/getServiceFee");
        OrderConfirmActivity oc = quickBuy();
        waitFor(() -> shows(oc.getWindow().getDecorView(), "网络连接失败"));
    }
}
