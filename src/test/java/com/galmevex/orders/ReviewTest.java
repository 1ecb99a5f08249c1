package com.galmevex.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.bean.order.Order;
import com.galmevex.event.UIEvent;
import com.galmevex.model.IndexIcon;
import com.galmevex.stubserver.Db;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.mine.MineEvaluateActivity;
import com.galmevex.ui.activity.order.AddEvaluateActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class ReviewTest extends AppTestBase {

    /** Taps the HomeActivity entry with this label and returns the screen it starts. */
    static Intent homeEntry(String label) {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        GridView grid = home.findViewById(R.id.home_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((IndexIcon) grid.getAdapter().getItem(i)).getIconStr().equals(label)) {
                grid.performItemClick(null, i, i);
                return waitForStarted(home);
            }
        }
        throw new AssertionError("no entry " + label);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent AddEvaluateActivity's start methods build for a stored order. */
    private static Intent evaluateIntent(int orderId, boolean append, boolean view) {
        Activity from = Robolectric.setupActivity(Activity.class);
        Order order = new Gson().fromJson(server.db().byId("orders", orderId), Order.class);
        if (view) {
            AddEvaluateActivity.starter(from, order, true);
        } else {
            AddEvaluateActivity.start(from, order, append);
        }
        return shadowOf(from).getNextStartedActivity();
    }

    /** The row of goods_container that shows this goods name. */
    private static View row(ViewGroup container, String goodsName) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            if (goodsName.equals(((TextView) row.findViewById(R.id.goods_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + goodsName);
    }

    static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void writeReviewFromHomeSendsRatingsTextsAndPictures() throws Exception {
        login();
        AddEvaluateActivity eva = open(AddEvaluateActivity.class, homeEntry("评价订单"));
        ViewGroup goods = eva.findViewById(R.id.goods_container);
        assertEquals(2, goods.getChildCount());
        assertEquals("发表评价", ((TextView) eva.findViewById(R.id.next_step_btn)).getText().toString());

        View tomato = row(goods, "有机西红柿");
        ((EditText) tomato.findViewById(R.id.eva_comment)).setText("很新鲜");
        tomato.findViewById(R.id.eva_add_picture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(eva).getNextStartedActivityForResult();
        assertEquals(4096, pick.requestCode);
        File picture = File.createTempFile("eva", ".png");
        Files.write(picture.toPath(), server.db().file("order_goods.png"));
        shadowOf(eva).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(1, ((ViewGroup) tomato.findViewById(R.id.eva_pictures)).getChildCount());
        View eggs = row(goods, "土鸡蛋");
        ((RadioButton) eggs.findViewById(R.id.eva_score_3)).setChecked(true);
        ((RatingBar) eva.findViewById(R.id.describe_mark)).setRating(4);
        ((RatingBar) eva.findViewById(R.id.send_speed)).setRating(3);

        eva.findViewById(R.id.next_step_btn).performClick();
        assertEquals("评价成功", waitForToast());
        assertTrue(eva.isFinishing());
        assertEquals(2451, EventBus.getDefault().getStickyEvent(UIEvent.class).getCode());

        List<JsonObject> stored = server.db().where("order_reviews", v -> Db.num(v, "order_id", 0) == 1);
        assertEquals(2, stored.size());
        for (JsonObject v : stored) {
            assertEquals("4.0", Db.str(v, "desc_score"));
            assertEquals("3.0", Db.str(v, "logistics_score"));
            assertEquals("5.0", Db.str(v, "service_score"));
            if (Db.str(v, "goods_id").equals("11")) {
                assertEquals("很新鲜", Db.str(v, "comment"));
                assertEquals(1, Db.num(v, "goods_score", 0));
                String pic = Db.str(v, "pic");
                assertFalse(pic.contains(","));
                assertTrue(server.db().file(pic.substring(pic.lastIndexOf('/') + 1)).length > 0);
            } else {
                assertEquals(3, Db.num(v, "goods_score", 0));
                assertEquals("", Db.str(v, "pic"));
            }
        }
        assertEquals(3, Db.num(server.db().byId("orders", 1), "status", 0));

        // The order is reviewed now: nothing is left to review.
        ShadowToast.reset();
        homeEntry("评价订单");
        assertEquals("暂无待评价订单", waitForToast());
    }

    @Test
    public void appendReviewAddsToTheStoredReviewOnly() {
        login();
        AddEvaluateActivity eva = open(AddEvaluateActivity.class, evaluateIntent(2, true, false));
        assertEquals(View.GONE, eva.findViewById(R.id.shop_review_container).getVisibility());
        View rice = row(eva.findViewById(R.id.goods_container), "东北大米");
        assertEquals(View.GONE, rice.findViewById(R.id.eva_score).getVisibility());
        ((EditText) rice.findViewById(R.id.eva_comment)).setText("第二袋也不错");
        eva.findViewById(R.id.next_step_btn).performClick();
        assertEquals("追评成功", waitForToast());
        JsonObject stored = server.db().byId("order_reviews", 1);
        assertEquals(2, stored.getAsJsonArray("append_list").size());
        assertEquals("第二袋也不错", Db.str(stored.getAsJsonArray("append_list").get(1).getAsJsonObject(), "comment"));

        // An order with no review yet cannot be appended to.
        ShadowToast.reset();
        AddEvaluateActivity first = open(AddEvaluateActivity.class, evaluateIntent(1, true, false));
        first.findViewById(R.id.next_step_btn).performClick();
        assertEquals("请先评价该订单", waitForToast());
        assertFalse(first.isFinishing());
    }

    @Test
    public void viewReviewShowsStoredRatingsAndRowsOrSaysNone() {
        login();
        AddEvaluateActivity eva = open(AddEvaluateActivity.class, evaluateIntent(2, false, true));
        ViewGroup goods = eva.findViewById(R.id.goods_container);
        waitFor(() -> goods.getChildCount() == 1);
        assertEquals(View.GONE, eva.findViewById(R.id.next_step_btn).getVisibility());
        RatingBar logistics = eva.findViewById(R.id.send_speed);
        assertEquals(4f, logistics.getRating(), 0.01);
        assertTrue(logistics.isIndicator());
        assertEquals(5f, ((RatingBar) eva.findViewById(R.id.describe_mark)).getRating(), 0.01);
        View rice = row(goods, "东北大米");
        assertEquals("米很香，下次还买", ((TextView) rice.findViewById(R.id.eva_desc)).getText().toString());
        assertEquals("非常满意", ((TextView) rice.findViewById(R.id.goods_eva_text)).getText().toString());
        assertEquals("追评：吃完了，依旧好吃", ((TextView) rice.findViewById(R.id.append_eva_desc)).getText().toString());
        assertEquals(1, ((GridView) rice.findViewById(R.id.grid_view)).getAdapter().getCount());

        AddEvaluateActivity none = open(AddEvaluateActivity.class, evaluateIntent(1, false, true));
        View root = none.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "暂无评价信息"));
    }

    @Test
    public void myReviewsListTheUsersReviewsOrSayNone() {
        login();
        MineEvaluateActivity mine = open(MineEvaluateActivity.class, homeEntry("我的评价"));
        android.widget.ListView list = mine.findViewById(com.ralmelor.R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("测***户", ((TextView) row.findViewById(R.id.store_name)).getText().toString());
        assertEquals("米很香，下次还买", ((TextView) row.findViewById(R.id.eva_desc)).getText().toString());
        assertEquals("东北大米", ((TextView) row.findViewById(R.id.goods_name)).getText().toString());
        assertEquals("吃完了，依旧好吃", ((TextView) row.findViewById(R.id.append_eva_desc)).getText().toString());
        row.findViewById(R.id.goods_list_view).performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(21, detail.getIntExtra("goods_id", 0));

        JsonObject other = new JsonObject();
        other.addProperty("token", "other-token");
        other.addProperty("nickname", "新用户");
        server.db().insert("users", other);
        com.galmevex.util.PrefereUtils.getInstance().setToken("other-token");
        MineEvaluateActivity empty = Robolectric.setupActivity(MineEvaluateActivity.class);
        View root = empty.findViewById(android.R.id.content);
        waitFor(() -> showsText(root, "暂无评价"));
    }
}
