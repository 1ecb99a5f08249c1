/*
 * Tests the review screens reached from home: writing a review, appending to one, viewing a stored
 * review, and the user's review list, including picture upload failure and paging. Each test logs
 * in and opens a screen through a home entry or the view helper. It then fills rows found by goods
 * name in goods_container and submits. Finally it checks toasts, the sticky UIEvent and the
 * order_reviews rows on the stub server.
 */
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.bean.order.Order;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.event.UIEvent;
import com.galmevex.stubserver.Db;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.mine.MineEvaluateActivity;
import com.galmevex.ui.activity.order.AddEvaluateActivity;
import com.galmevex.util.PrefereUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class ReviewTest extends AppTestBase {

    /** AddEvaluateActivity as its starter (view) method opens it for a stored order. */
    private static AddEvaluateActivity view(int orderId) {
        Activity from = Robolectric.setupActivity(Activity.class);
        // The Order is built with Gson from the stored order row. For order 1 the screen reports
        // that it has no review to show.
        AddEvaluateActivity.starter(from, new Gson().fromJson(server.db().byId("orders", orderId), Order.class), true);
        return openNext(from);
    }

    private static View row(Activity eva, String goodsName) {
        ViewGroup goods = eva.findViewById(R.id.goods_container);
        for (int i = 0; i < goods.getChildCount(); i++) {
            // Rows are matched on the text of their goods_name view.
            if (goodsName.equals(text(goods.getChildAt(i), R.id.goods_name))) return goods.getChildAt(i);
        }
        // A missing row fails the test instead of returning null.
        throw new AssertionError("no row " + goodsName);
    }

    /** Whether BaseActivity's progress / message layer covers the form. */
    private static boolean covered(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // True only while the last child of the content view, drawn on top of the form, is
        // visible.
        return content.getChildCount() > 1 && content.getChildAt(content.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void writeReviewFromHomeSendsRatingsTextsAndPictures() throws Exception {
        login();
        AddEvaluateActivity eva = openFromHome("评价订单");
        View tomato = row(eva, "西红柿");
        ((EditText) tomato.findViewById(R.id.eva_comment)).setText("很新鲜");
        tomato.findViewById(R.id.eva_add_picture).performClick();
        ShadowActivity.IntentForResult pick = startedForResult(eva);
        // 4096 is the request code for adding a picture to a goods row.
        assertEquals(4096, pick.requestCode);
        File picture = File.createTempFile("eva", ".png");
        Files.write(picture.toPath(), server.db().file("goods_c.png"));
        shadowOf(eva).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // One thumbnail is added to the tomato row for the picked file.
        assertEquals(1, ((ViewGroup) tomato.findViewById(R.id.eva_pictures)).getChildCount());
        ((RadioButton) row(eva, "苹果").findViewById(R.id.eva_score_3)).setChecked(true);
        ((RatingBar) eva.findViewById(R.id.describe_mark)).setRating(4);
        ((RatingBar) eva.findViewById(R.id.send_speed)).setRating(3);

        eva.findViewById(R.id.next_step_btn).performClick();
        assertEquals("评价成功", waitForToast());
        assertTrue(eva.isFinishing());
        assertEquals(2451, EventBus.getDefault().getStickyEvent(UIEvent.class).getCode());
        // Reviews are stored one per goods, keyed by goods_id: 2 for the tomato row, 7 for the row
        // given score 3.
        JsonObject tomatoReview = server.db().find("order_reviews", "goods_id", "2");
        JsonObject eggsReview = server.db().find("order_reviews", "goods_id", "7");
        for (JsonObject v : new JsonObject[]{tomatoReview, eggsReview}) {
            assertEquals("1:4.0/3.0/5.0", Db.str(v, "order_id") + ":" + Db.str(v, "desc_score") + "/"
                    + Db.str(v, "logistics_score") + "/" + Db.str(v, "service_score"));
        }
        assertEquals("很新鲜", Db.str(tomatoReview, "comment"));
        // No score was chosen for the tomato row, and it is stored as 1.
        assertEquals(1, Db.num(tomatoReview, "goods_score", 0));
        String pic = Db.str(tomatoReview, "pic");
        // The stored picture path ends in a file name that the stub server holds with content.
        assertTrue(server.db().file(pic.substring(pic.lastIndexOf('/') + 1)).length > 0);
        assertEquals(3, Db.num(eggsReview, "goods_score", 0));

        // The order is reviewed now: nothing is left to review.
        ShadowToast.reset();
        tapEntry(Robolectric.setupActivity(HomeActivity.class), "评价订单");
        // Once order 1 is reviewed, the entry finds nothing left to review.
        assertEquals("暂无待评价订单", waitForToast());
    }

    @Test
    public void appendReviewFromHomeAddsToTheStoredReview() {
        login();
        AddEvaluateActivity eva = openFromHome("追加评价");
        // Append mode hides the shop ratings and each goods row's score.
        assertEquals(View.GONE, eva.findViewById(R.id.shop_review_container).getVisibility());
        View rice = row(eva, "龙井茶");
        assertEquals(View.GONE, rice.findViewById(R.id.eva_score).getVisibility());
        ((EditText) rice.findViewById(R.id.eva_comment)).setText("第二袋也不错");
        eva.findViewById(R.id.next_step_btn).performClick();
        assertEquals("追评成功", waitForToast());
        // Index 1 is the new append, because the stored review already holds one at index 0.
        JsonObject appended = server.db().byId("order_reviews", 1).getAsJsonArray("append_list").get(1).getAsJsonObject();
        assertEquals("第二袋也不错", Db.str(appended, "comment"));

        // With no reviewed order, the entry says so.
        ShadowToast.reset();
        // With order 2's status set to 2, no order is left for the append entry.
        server.db().byId("orders", 2).addProperty("status", 2);
        tapEntry(Robolectric.setupActivity(HomeActivity.class), "追加评价");
        assertEquals("暂无已评价订单", waitForToast());
    }

    @Test
    public void viewReviewFromHomeShowsStoredRatingsAndRowsOrSaysNone() {
        login();
        AddEvaluateActivity eva = openFromHome("查看评价");
        waitFor(() -> ((ViewGroup) eva.findViewById(R.id.goods_container)).getChildCount() == 1);
        // View mode hides submit, and its rating bars are indicator-only.
        assertEquals(View.GONE, eva.findViewById(R.id.next_step_btn).getVisibility());
        RatingBar logistics = eva.findViewById(R.id.send_speed);
        assertEquals(4f, logistics.getRating(), 0.01);
        assertTrue(logistics.isIndicator());
        View rice = row(eva, "龙井茶");
        assertEquals("茶香浓郁，下次还买", text(rice, R.id.eva_desc));
        assertEquals("非常满意", text(rice, R.id.goods_eva_text));
        // The appended comment is shown with the "追评：" prefix.
        assertEquals("追评：泡了几次，依旧好喝", text(rice, R.id.append_eva_desc));
        assertEquals(1, ((GridView) rice.findViewById(R.id.grid_view)).getAdapter().getCount());

        AddEvaluateActivity none = view(1);
        waitFor(() -> shows(none.findViewById(android.R.id.content), "暂无评价信息"));
    }

    @Test
    public void myReviewsListTheUsersReviewsOrSayNone() {
        login();
        MineEvaluateActivity mine = openFromHome("我的评价");
        ListView list = mine.findViewById(com.ralmelor.R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        // The list shows the name in masked form, not in full.
        assertEquals("测***户", text(row, R.id.store_name));
        assertEquals("茶香浓郁，下次还买", text(row, R.id.eva_desc));
        assertEquals("泡了几次，依旧好喝", text(row, R.id.append_eva_desc));
        row.findViewById(R.id.goods_list_view).performClick();
        // Tapping the goods opens its detail screen with goods_id 19.
        assertEquals(19, waitForStarted(mine, GoodsDetailActivity.class).getIntExtra("goods_id", 0));

        JsonObject other = new JsonObject();
        other.addProperty("token", "other-token");
        // A user with only a token has no reviews, so the list shows its empty text.
        server.db().insert("users", other);
        PrefereUtils.getInstance().setToken("other-token");
        MineEvaluateActivity empty = Robolectric.setupActivity(MineEvaluateActivity.class);
        waitFor(() -> shows(empty.findViewById(android.R.id.content), "暂无评价"));
    }

    @Test
    public void failedPictureUploadOrRefusedAppendShowsTheFormAgain() throws Exception {
        login();
        AddEvaluateActivity eva = openFromHome("评价订单");
        row(eva, "西红柿").findViewById(R.id.eva_add_picture).performClick();
        File picture = File.createTempFile("eva", ".png");
        Files.write(picture.toPath(), server.db().file("goods_c.png"));
        // Attaches a picture so that submit has an upload to send, and that upload then fails.
        shadowOf(eva).receiveResult(startedForResult(eva).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Clears the picker intent so that later started-activity checks are not confused by it.
        shadowOf(eva).clearNextStartedActivities();
        server.failing("/api/file/upload");
        eva.findViewById(R.id.next_step_btn).performClick();
        assertEquals("图片上传失败，请重新上传", waitForToast());
        // A failed upload shows its toast and leaves no layer covering the form.
        assertFalse(covered(eva));

        // An append with nothing written is refused by the server.
        ShadowToast.reset();
        AddEvaluateActivity append = openFromHome("追加评价");
        append.findViewById(R.id.next_step_btn).performClick();
        assertEquals("请填写追评内容", waitForToast());
        assertFalse(covered(append));
    }

    @Test
    public void myReviewsLoadTheNextPageAtTheEnd() {
        login();
        JsonObject seed = server.db().byId("order_reviews", 1);
        // 11 copies plus the seed make 12 reviews. Removing id lets insert assign a new one, and
        // each copy gets its own add_time.
        for (int i = 1; i <= 11; i++) {
            JsonObject more = seed.deepCopy();
            more.remove("id");
            more.addProperty("comment", "第" + i + "条");
            more.addProperty("add_time", 1690100000 + i);
            server.db().insert("order_reviews", more);
        }
        MineEvaluateActivity mine = openFromHome("我的评价");
        HomeLoadMoreListView list = mine.findViewById(com.ralmelor.R.id.list_view);
        // The first page holds 10 reviews.
        waitFor(() -> rows(list) == 10);
        // A visible count equal to the item count reports that the end has been reached, which
        // loads the next page.
        list.onScroll(list, 0, list.getCount(), list.getCount());
        waitFor(() -> rows(list) > 10);
        assertEquals(12, rows(list));
        // The seeded review comes last, at index 11, after the 11 copies.
        assertEquals("茶香浓郁，下次还买", text(row(list, 11), R.id.eva_desc));
    }
}
