package com.galmevex.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.bean.coupon.CouponInfo;
import com.galmevex.bean.user.AddressInfo;
import com.galmevex.ui.activity.mine.AddressListActivity;
import com.galmevex.ui.activity.mine.store.MineCouponActivity;
import com.galmevex.ui.activity.order.OrderUseIntegralActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PickerTest extends AppTestBase {

    private static <T extends Activity> T openForResult(Activity from, int requestCode, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return ReviewTest.open(type, started.intent);
    }

    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void addressListReturnsTheTappedAddressOrSaysNone() {
        login();
        Activity from = Robolectric.setupActivity(Activity.class);
        AddressListActivity.start(from, true);
        AddressListActivity list = openForResult(from, 4102, AddressListActivity.class);
        ListView view = list.findViewById(R.id.pick_list);
        waitFor(() -> view.getAdapter() != null);
        assertEquals(2, view.getAdapter().getCount());
        assertEquals("李四  13800000002  [默认]", rowText(view, 0, R.id.pick_title));
        assertEquals("北京市北京市朝阳区建国路1号", rowText(view, 1, R.id.pick_detail));
        view.performItemClick(null, 1, 1);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(1, ((AddressInfo) shadowOf(list).getResultIntent().getSerializableExtra("data")).getId());

        server.db().table("addresses").clear();
        AddressListActivity.start(from, true);
        AddressListActivity empty = openForResult(from, 4102, AddressListActivity.class);
        ListView none = empty.findViewById(R.id.pick_list);
        waitFor(() -> none.getAdapter() != null);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.pick_empty).getVisibility());
        assertEquals("暂无收货地址", ((TextView) empty.findViewById(R.id.pick_empty)).getText().toString());
    }

    @Test
    public void couponListOffersTheShopsCouponsBelowTheTotalOrNone() {
        login();
        Activity from = Robolectric.setupActivity(Activity.class);
        MineCouponActivity.start(from, 1, true, 100.0);
        MineCouponActivity coupons = openForResult(from, 4115, MineCouponActivity.class);
        ListView view = coupons.findViewById(R.id.pick_list);
        waitFor(() -> view.getAdapter() != null);
        // Coupon 2 (200.00) is not below the total, coupon 3 is another shop's.
        assertEquals(1, view.getAdapter().getCount());
        assertEquals("￥10.00 优惠券", rowText(view, 0, R.id.pick_title));
        view.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        CouponInfo chosen = shadowOf(coupons).getResultIntent().getParcelableExtra("data");
        assertEquals(1, chosen.getCoupon_id());
        assertEquals("10.00", chosen.getMoney());

        MineCouponActivity.start(from, 1, true, 100.0);
        MineCouponActivity none = openForResult(from, 4115, MineCouponActivity.class);
        TextView noCoupon = none.findViewById(R.id.pick_none);
        assertEquals("不使用优惠券", noCoupon.getText().toString());
        noCoupon.performClick();
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(none).getResultCode());
        assertFalse(shadowOf(none).getResultIntent().hasExtra("data"));
    }

    @Test
    public void pointsAreCappedByHeldPointsAndTotalAndReturnTheirMoney() {
        login();
        JsonObject points = server.db().find("user_points", "user_id", "1");
        Activity from = Robolectric.setupActivity(Activity.class);
        OrderUseIntegralActivity.start(from, "绿野农场", 3.0);
        OrderUseIntegralActivity use = openForResult(from, 4116, OrderUseIntegralActivity.class);
        View confirm = use.findViewById(R.id.integral_confirm);
        waitFor(confirm::isEnabled);
        assertEquals("可用积分：500", ((TextView) use.findViewById(R.id.integral_held)).getText().toString());
        assertEquals("100积分抵扣1元，本单最多可用300积分", ((TextView) use.findViewById(R.id.integral_rule)).getText().toString());
        EditText num = use.findViewById(R.id.integral_num);
        num.setText("301");
        confirm.performClick();
        assertEquals("最多可使用300积分", waitForToast());
        assertFalse(use.isFinishing());
        num.setText("150");
        confirm.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(use).getResultCode());
        assertEquals(150, shadowOf(use).getResultIntent().getIntExtra("num", 0));
        assertEquals(1.5, shadowOf(use).getResultIntent().getDoubleExtra("price", 0), 0.001);

        // Fewer points held than the total allows: the held points are the cap.
        points.addProperty("integral", 120);
        OrderUseIntegralActivity.start(from, "绿野农场", 3.0);
        OrderUseIntegralActivity few = openForResult(from, 4116, OrderUseIntegralActivity.class);
        waitFor(few.findViewById(R.id.integral_confirm)::isEnabled);
        assertEquals("100积分抵扣1元，本单最多可用120积分", ((TextView) few.findViewById(R.id.integral_rule)).getText().toString());
        assertNull(shadowOf(few).getResultIntent());
    }
}
