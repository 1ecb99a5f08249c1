package com.galmevex.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderConfirmTest extends AppTestBase {

    private static SpecPriceModelList shop(int id, String name, String shipping, SpecPriceModel... specs) {
        SimpleShopInfo info = new Gson().fromJson("{id:" + id + ",shop_name:'" + name + "'}", SimpleShopInfo.class);
        SpecPriceModelList list = new SpecPriceModelList(info, new ArrayList<>(Arrays.asList(specs)));
        list.setShippingFee(shipping);
        return list;
    }

    private static SpecPriceModel spec(String specId, int goodsId, String name, String price, String num) {
        SpecPriceModel spec = new SpecPriceModel();
        spec.setSpecprice_id(specId);
        spec.setGoods_id(goodsId);
        spec.setGoods_name(name);
        spec.setSpec_price(price);
        spec.setNum(num);
        return spec;
    }

    /** Opens the screen with the intent its start method built, as the caller would. */
    private static OrderConfirmActivity confirm(Activity from) {
        return ReviewTest.open(OrderConfirmActivity.class, shadowOf(from).getNextStartedActivity());
    }

    /** Row i of the order (after the address header), drawn from the current data. */
    private static View row(OrderConfirmActivity oc, int shop) {
        ListView list = oc.findViewById(com.ralmelor.R.id.list_view);
        return list.getAdapter().getView(shop + 1, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a view that opens a picker for a result, runs the picker with choose, hands its result back. */
    private static <T extends Activity> void pick(OrderConfirmActivity oc, View tap, int requestCode, Class<T> type,
                                                  java.util.function.Consumer<T> choose) {
        tap.performClick();
        ShadowActivity.IntentForResult started = shadowOf(oc).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        shadowOf(oc).clearNextStartedActivities();
        T picker = ReviewTest.open(type, started.intent);
        choose.accept(picker);
        assertTrue(picker.isFinishing());
        shadowOf(oc).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void tapRow(ListView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(null, position, position);
    }

    @Test
    public void feesCouponsAndPointsMakeEachShopTotalAndTheCartOrderStoresThem() {
        login();
        Activity from = Robolectric.setupActivity(Activity.class);
        List<SpecPriceModelList> cart = new ArrayList<>();
        cart.add(shop(1, "绿野农场", "8.00", spec("101", 11, "有机西红柿", "25.00", "2")));
        cart.add(shop(2, "黑土粮仓", "0", spec("201", 21, "东北大米", "59.90", "1")));
        OrderConfirmActivity.start(from, cart);
        OrderConfirmActivity oc = confirm(from);
        TextView total = oc.findViewById(R.id.total_amount_text);

        // One service fee per shop, 1% of its goods: 0.50 and 0.60.
        waitFor(() -> "0.50".equals(text(row(oc, 0), R.id.service_fee_text)));
        View farm = row(oc, 0);
        assertEquals("共2件商品", text(farm, R.id.goods_num_text));
        assertEquals("￥8.00", text(farm, R.id.logisticsFee_text));
        assertEquals("58.50", text(farm, R.id.order_amount_total));
        assertEquals("0.60", text(row(oc, 1), R.id.service_fee_text));
        assertEquals("包邮", text(row(oc, 1), R.id.logisticsFee_text));
        assertEquals("119.00", total.getText().toString());
        assertEquals("(含运费：￥8.00)", text(oc.getWindow().getDecorView(), R.id.shipping_fee_tip));

        pick(oc, row(oc, 0).findViewById(R.id.store_coupon_parent_layout), 4115, MineCouponActivity.class,
                c -> tapRow(c.findViewById(R.id.pick_list), 0));
        assertEquals("已优惠￥10.00", text(row(oc, 0), R.id.coupon_text));
        assertEquals("48.50", text(row(oc, 0), R.id.order_amount_total));
        assertEquals("109.00", total.getText().toString());

        pick(oc, row(oc, 1).findViewById(R.id.store_integral_parent_layout), 4116, OrderUseIntegralActivity.class, p -> {
            waitFor(p.findViewById(R.id.integral_confirm)::isEnabled);
            ((EditText) p.findViewById(R.id.integral_num)).setText("100");
            p.findViewById(R.id.integral_confirm).performClick();
        });
        assertEquals("100积分，省￥1.0", text(row(oc, 1), R.id.integral_text));
        assertEquals("108.00", total.getText().toString());

        // "不使用优惠券" clears the shop's coupon again.
        pick(oc, row(oc, 0).findViewById(R.id.store_coupon_parent_layout), 4115, MineCouponActivity.class,
                c -> c.findViewById(R.id.pick_none).performClick());
        assertEquals("未选择", text(row(oc, 0), R.id.coupon_text));
        assertEquals("118.00", total.getText().toString());

        ((EditText) row(oc, 1).findViewById(R.id.remark_text)).setText("周末送达");
        oc.findViewById(R.id.create_order_btn).performClick();
        Intent pay = waitForStarted(oc);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("118.00", pay.getStringExtra("total"));
        assertEquals("绿野农场", pay.getStringExtra("title"));
        assertEquals(1092, EventBus.getDefault().getStickyEvent(UIEvent.class).getCode());

        List<JsonObject> orders = server.db().where("orders", o -> pay.getStringExtra("order_sn").equals(Db.str(o, "pay_sn")));
        assertEquals(2, orders.size());
        assertEquals("58.50", Db.str(orders.get(0), "order_amount"));
        assertEquals("59.50", Db.str(orders.get(1), "order_amount"));
        assertEquals(100, Db.num(orders.get(1), "integral", 0));
        assertEquals("周末送达", Db.str(orders.get(1), "remark"));
        assertEquals(0, Db.num(orders.get(0), "status", -1));
        assertEquals(400, Db.num(server.db().find("user_points", "user_id", "1"), "integral", 0));
        assertTrue(server.db().table("carts").isEmpty());
    }

    @Test
    public void quickBuyWithAChosenAddressHandsTheUnpaidOrderToPayment() {
        login();
        Activity from = Robolectric.setupActivity(Activity.class);
        OrderConfirmActivity.start(from, shop(1, "绿野农场", "8.00", spec("101", 11, "有机西红柿", "25.00", "2")));
        OrderConfirmActivity oc = confirm(from);
        View header = shadowOf((ListView) oc.findViewById(com.ralmelor.R.id.list_view)).getHeaderViews().get(0);
        // The default address is shown first.
        waitFor(() -> "李四".equals(text(header, R.id.name_text)));
        pick(oc, header.findViewById(R.id.order_address_view), 4102, AddressListActivity.class,
                a -> tapRow(a.findViewById(R.id.pick_list), 1));
        assertEquals("张三", text(header, R.id.name_text));
        assertEquals("北京市北京市朝阳区建国路1号", text(header, R.id.address_text));
        waitFor(() -> "58.50".equals(((TextView) oc.findViewById(R.id.total_amount_text)).getText().toString()));

        ((EditText) row(oc, 0).findViewById(R.id.remark_text)).setText("不要青的");
        oc.findViewById(R.id.create_order_btn).performClick();
        Intent pay = waitForStarted(oc);
        assertTrue(oc.isFinishing());
        assertEquals(PayItemType.ORDER, pay.getSerializableExtra("pay_type"));
        JsonObject order = server.db().find("orders", "pay_sn", pay.getStringExtra("order_sn"));
        assertEquals(1, Db.num(order, "address_id", 0));
        assertEquals("不要青的", Db.str(order, "remark"));
        assertEquals("58.50", Db.str(order, "order_amount"));
        assertEquals(0, Db.num(order, "status", -1));

        OrderPayActivity payScreen = ReviewTest.open(OrderPayActivity.class, pay);
        assertEquals("绿野农场\n订单号：" + pay.getStringExtra("order_sn") + "\n应付金额：￥58.50\nORDER",
                text(payScreen.getWindow().getDecorView(), R.id.plain_text));
    }

    @Test
    public void withoutAnAddressNoOrderIsPlaced() {
        login();
        server.db().table("addresses").clear();
        Activity from = Robolectric.setupActivity(Activity.class);
        OrderConfirmActivity.start(from, shop(1, "绿野农场", "8.00", spec("101", 11, "有机西红柿", "25.00", "1")));
        OrderConfirmActivity oc = confirm(from);
        View header = shadowOf((ListView) oc.findViewById(com.ralmelor.R.id.list_view)).getHeaderViews().get(0);
        waitFor(() -> header.findViewById(R.id.create_address_view).getVisibility() == View.VISIBLE);
        int before = server.db().table("orders").size();
        oc.findViewById(R.id.create_order_btn).performClick();
        assertEquals("请选择收货地址", waitForToast());
        assertEquals(before, server.db().table("orders").size());
        header.findViewById(R.id.create_address_view).performClick();
        assertEquals(4102, shadowOf(oc).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void groupBuyDepositOrderUsesThePresellPrice() {
        login();
        Activity from = Robolectric.setupActivity(Activity.class);
        UnionGoods goods = new Gson().fromJson("{id:5,goods_id:21,shop_name:'黑土粮仓',goods_name:'东北大米团购',goods_pic:'/uploads/order_goods.png'}", UnionGoods.class);
        SpecPriceModel spec = spec("201", 21, "东北大米", "59.90", "2");
        spec.setUnion_presell("20.00");
        spec.setUnion_price("50.00");
        OrderConfirmActivity.start(from, goods, shop(2, "黑土粮仓", "0", spec), UnionPayType.PRE);
        OrderConfirmActivity oc = confirm(from);
        assertEquals("预订金：", text(oc.getWindow().getDecorView(), R.id.order_type));
        assertEquals("40.00", text(oc.getWindow().getDecorView(), R.id.total_amount_text));
        View union = oc.findViewById(R.id.union_container);
        waitFor(() -> "李四".equals(text(union, R.id.name_text)));
        assertEquals("团购价: ￥50.00", text(union, R.id.goods_union_price));

        oc.findViewById(R.id.create_order_btn).performClick();
        Intent pay = waitForStarted(oc);
        assertEquals(PayItemType.UNIONPRE, pay.getSerializableExtra("pay_type"));
        assertEquals("东北大米团购", pay.getStringExtra("title"));
        JsonObject order = server.db().find("orders", "pay_sn", pay.getStringExtra("order_sn"));
        assertEquals(5, Db.num(order, "union_id", 0));
        assertEquals(0, Db.num(order, "is_full_pay", -1));
        assertEquals("40.00", Db.str(order, "order_amount"));
    }
}
