/*
 * Drives the inventory screens under Robolectric against the stub server's database: home entries,
 * adding goods with field-by-field checks, the unsold list with its month filter and paging, and
 * editing and deleting goods. It also covers picking goods with a running total, a sales bill
 * priced by customer tier, the bill detail and the customer list. Each test starts logged in
 * through signIn. Each then compares toasts, totals and rows in server.db() with what it typed.
 * Background replies are awaited with waitFor or waitForToast, and callbacks posted to the main
 * looper are run with idle().
 */
package com.galmevex.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.stubserver.Db;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.jinxiaocun.ChoiceGoodsActivity;
import com.galmevex.ui.activity.jinxiaocun.CustomerListActivity;
import com.galmevex.ui.activity.jinxiaocun.EditGoodsActivity;
import com.galmevex.ui.activity.jinxiaocun.JinXiaoCunActivity;
import com.galmevex.ui.activity.jinxiaocun.LibraryActivity;
import com.galmevex.ui.activity.jinxiaocun.LibraryInfoActivity;
import com.galmevex.ui.activity.jinxiaocun.StorageActivity;
import com.galmevex.ui.activity.jinxiaocun.UnSalableActivity;
import com.galmevex.ui.activity.jinxiaocun.bean.ChoiceGoodsBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class InventoryTest extends AppTestBase {

    @Before
    public void signIn() {
        login();
    }

    @Test
    public void homeLeadsToInventoryAndCustomers() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        tapEntry(home, "客户");
        waitForStarted(home, CustomerListActivity.class);
        tapEntry(home, "进销存");
        JinXiaoCunActivity inventory = open(waitForStarted(home, JinXiaoCunActivity.class));
        GridView grid = inventory.findViewById(R.id.jinxiao_grid);
        // The grid's second cell is the unsold goods entry.
        assertEquals("滞销商品", text(grid.getAdapter().getView(1, null, grid), R.id.tvew_jinxiao_name_show));
        Class<?>[] screens = {StorageActivity.class, UnSalableActivity.class, LibraryActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Grid positions 0 to 2 open, in order, the screens listed above; the position is
            // passed as both position and id.
            grid.performItemClick(null, i, i);
            waitForStarted(inventory, screens[i]);
        }
    }

    @Test
    public void addGoodsChecksEachFieldInTurnThenStoresIt() throws Exception {
        StorageActivity storage = Robolectric.setupActivity(StorageActivity.class);
        View submit = storage.findViewById(R.id.head_right_text_layout);
        submit.performClick();
        // With nothing filled in, the first check to fail is the picture.
        assertEquals("请上传商品图片", ShadowToast.getTextOfLatestToast());

        storage.findViewById(R.id.upload_pic).performClick();
        // The picker's answer is a file URI to a copy of the stub server's sample image in the
        // cache dir.
        Intent pick = startedForResult(storage).intent;
        File png = new File(storage.getCacheDir(), "goods.png");
        Files.write(png.toPath(), Files.readAllBytes(new File("stubs/server/files/inv_goods1.png").toPath()));
        shadowOf(storage).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload answers in the background; until then the picture check still fails.
        waitFor(() -> {
            // Each poll clicks submit again; the message moves on to the name check only once the
            // upload has answered.
            submit.performClick();
            return "请输入商品名称".equals(ShadowToast.getTextOfLatestToast());
        });

        // fields[i] is filled with values[i], and submit must then fail on next[i], the following
        // check, so the arrays follow the order of the checks. For example, after the name 土鸡蛋 the
        // message asks for the spec.
        int[] fields = {R.id.et_goods_name, R.id.et_stardand_name, R.id.et_purchase_name, R.id.et_big_name,
                R.id.et_normal_name, R.id.et_small_name, R.id.et_sum_name};
        String[] values = {"土鸡蛋", "30枚/箱", "20", "30", "32", "35", "12"};
        String[] next = {"请输入商品规格", "请输入商品进货价", "请输入大客户销售价", "请输入中客户销售价",
                "请输入小客户销售价", "请输入商品数量", "请选择商品单位"};
        for (int i = 0; i < fields.length; i++) {
            type(storage, fields[i], values[i]);
            submit.performClick();
            assertEquals(next[i], ShadowToast.getTextOfLatestToast());
        }
        storage.findViewById(R.id.tv_company_name).performClick();
        // The unit is chosen from a dialog list rather than typed; item 1 is 箱.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("箱", text(storage, R.id.tv_company_name));
        submit.performClick();
        assertEquals("请输入预警值", ShadowToast.getTextOfLatestToast());

        type(storage, R.id.et_yujing_name, "2");
        submit.performClick();
        // waitForToast returns its argument, so this holds once the wait ends.
        assertEquals("商品添加成功", waitForToast("商品添加成功"));
        assertTrue(storage.isFinishing());
        JsonObject row = server.db().find("inventory_goods", "goods_name", "土鸡蛋");
        // The prices are stored in reverse of the form: the small-customer price 35 goes to
        // price_1 and the big-customer price 30 to price_3. The stock 12 comes from the quantity
        // field.
        assertEquals("35", Db.str(row, "price_1"));
        assertEquals("30", Db.str(row, "price_3"));
        assertEquals(12, Db.num(row, "stock", 0));
        assertTrue(Db.str(row, "goods_img").contains("/uploads/"));
    }

    @Test
    public void unsoldGoodsFollowTheMonthWindowAndOpenForEdit() {
        UnSalableActivity unsold = Robolectric.setupActivity(UnSalableActivity.class);
        RecyclerView list = unsold.findViewById(R.id.id_recyclerview);
        // One month: the cabbage (never billed) and the apples (billed 45 days ago), oldest first.
        waitFor(() -> names(list).equals(List.of("有机白菜", "红富士苹果")));

        // With two months, the apples billed 45 days ago fall out and only the never-billed
        // cabbage remains.
        chooseMonth(unsold, 2);
        assertEquals("2个月未出库", text(unsold, R.id.tv_unsale));
        waitFor(() -> names(list).equals(List.of("有机白菜")));

        // Once the cabbage is billed, three months hold no unsold goods and the list empties.
        server.db().insert("inventory_orders", JsonParser.parseString("{user_id:1,type:0,days_ago:1,"
                + "goods_list:[{goods_id:1,goods_name:'有机白菜',num:1,price:'15'}]}").getAsJsonObject());
        chooseMonth(unsold, 3);
        waitFor(() -> names(list).isEmpty());

        chooseMonth(unsold, 1);
        // Back to one month, the cabbage billed yesterday stays out and only the apples show. The
        // edit screen gets the row as a serializable DataBean whose stock is 30.
        waitFor(() -> names(list).equals(List.of("红富士苹果")));
        row(list, 0).findViewById(R.id.stock_goods_edit).performClick();
        Intent edit = waitForStarted(unsold, EditGoodsActivity.class);
        assertEquals(30, ((com.galmevex.ui.activity.jinxiaocun.bean.StockListBean.DataBean)
                edit.getSerializableExtra("data")).getStock());
    }

    @Test
    public void unsoldGoodsLoadTheNextPageAtTheEndOfTheList() {
        addTenGoods();
        UnSalableActivity unsold = Robolectric.setupActivity(UnSalableActivity.class);
        RecyclerView list = unsold.findViewById(R.id.id_recyclerview);
        // Twelve goods do not fit on one page. Reaching 12 names proves that the footer loaded
        // page two and its rows were appended. 新货10 has the latest add_time, so it comes last in
        // oldest-first order.
        waitFor(() -> names(list).size() == 12);
        assertEquals("新货10", names(list).get(11));
    }

    @Test
    public void unsoldGoodsAskAgainForAPageThatFailed() throws Exception {
        addTenGoods();
        UnSalableActivity unsold = Robolectric.setupActivity(UnSalableActivity.class);
        RecyclerView list = unsold.findViewById(R.id.id_recyclerview);
        // Eleven items are the ten rows of page one plus the footer.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // From here the stub server fails this endpoint.
        server.failing("/api/inventorygoods/noSalelist");
        // Laid out, the list shows its footer, which asks for page 2; that request fails.
        waitFor(() -> "加载失败，点击重试".equals(((TextView) row(list, 10)).getText().toString()));
        server.reset();
        // The ten goods are inserted again after reset so page two has rows to return; tapping the
        // footer then retries the failed page.
        addTenGoods();
        row(list, 10).performClick();
        waitFor(() -> names(list).size() == 12);
    }

    @Test
    public void editGoodsSavesTheFormAndDeleteRemovesTheGoods() {
        UnSalableActivity unsold = Robolectric.setupActivity(UnSalableActivity.class);
        RecyclerView list = unsold.findViewById(R.id.id_recyclerview);
        waitFor(() -> names(list).size() == 2);
        // Row 1 is the second unsold goods, the apples with id 2.
        row(list, 1).findViewById(R.id.stock_goods_edit).performClick();
        Intent intent = waitForStarted(unsold, EditGoodsActivity.class);

        EditGoodsActivity edit = open(intent);
        TextView small = edit.findViewById(R.id.et_small_name);
        // The form is filled from the passed row: small-customer price 68 and big-customer price
        // 55.5.
        assertEquals("68", small.getText().toString());
        assertEquals("55.5", text(edit, R.id.et_big_name));
        // An empty small-customer price must stop the save with its own message.
        small.setText("");
        edit.findViewById(R.id.tv_edit_stock).performClick();
        assertEquals("请输入小客户销售价", ShadowToast.getTextOfLatestToast());
        idle(); // ButterKnife lets the next click through once the main thread has run
        small.setText("66");
        type(edit, R.id.et_sum_name, "28");
        edit.findViewById(R.id.tv_edit_stock).performClick();
        waitForToast("商品修改成功");
        assertTrue(edit.isFinishing());
        JsonObject apples = server.db().byId("inventory_goods", 2);
        // The small-customer price is stored in price_1, so 66 lands there; stock becomes the
        // typed 28.
        assertEquals("66", Db.str(apples, "price_1"));
        assertEquals(28, Db.num(apples, "stock", 0));

        // The same intent opens a fresh edit screen for the delete path.
        EditGoodsActivity delete = open(intent);
        delete.findViewById(R.id.head_right_text_layout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels. Once the looper has run, the user still has all three
        // goods.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(3, server.db().where("inventory_goods", g -> Db.num(g, "user_id", 0) == 1).size());
        delete.findViewById(R.id.head_right_text_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        assertTrue(delete.isFinishing());
        assertNull(server.db().byId("inventory_goods", 2));
    }

    @Test
    public void pickGoodsTicksCountsAndReturnsTheRows() {
        // Opens the picker with the same type extra the sales bill sends it.
        Intent intent = new Intent(app(), ChoiceGoodsActivity.class).putExtra("type", 2);
        ChoiceGoodsActivity choice = open(intent);
        ListView list = choice.findViewById(R.id.lv_choice_goods);
        // Only this user's goods, newest first: rice, apples, cabbage.
        waitFor(() -> rows(list) == 3);
        View apples = list.getAdapter().getView(1, null, list);
        assertEquals("红富士苹果", text(apples, R.id.item_name));
        // The row shows the purchase price, 55.5 for the apples.
        assertEquals("￥55.5", text(apples, R.id.item_purchase_price_name));
        TextView total = choice.findViewById(R.id.tv_total_price);

        // A ticked row counts the quantity 1 it shows.
        apples.findViewById(R.id.ck_select).performClick();
        assertEquals("合计：¥ 55.50", total.getText().toString());
        // Plus makes 2 × 55.5 = 111.00. Typing 3 in the quantity dialog gives 166.50, and minus
        // brings it back to 111.00.
        apples.findViewById(R.id.btn_plus).performClick();
        assertEquals("合计：¥ 111.00", total.getText().toString());
        apples.findViewById(R.id.total_amount_num).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.et_goods_num)).setText("3");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's handler posts its update, so the looper is run before the total is read.
        idle();
        assertEquals("合计：¥ 166.50", total.getText().toString());
        apples.findViewById(R.id.btn_minus).performClick();
        assertEquals("合计：¥ 111.00", total.getText().toString());

        choice.findViewById(R.id.btn_confirm).performClick();
        // Only the ticked row is returned: the apples with quantity 2 and price1 68, the
        // small-customer price, not the 55.5 shown.
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        List<?> picked = (List<?>) shadowOf(choice).getResultIntent().getSerializableExtra("goods");
        ChoiceGoodsBean bean = (ChoiceGoodsBean) picked.get(0);
        assertEquals(1, picked.size());
        assertEquals(2, bean.id);
        assertEquals(2, bean.goods_num);
        assertEquals(68, bean.price1, 0);
    }

    @Test
    public void salesBillPricesByTierLowersStockAndOpensTheDetail() {
        LibraryActivity bill = Robolectric.setupActivity(LibraryActivity.class);
        TextView total = bill.findViewById(R.id.tv_total_price);
        bill.findViewById(R.id.rb_big).performClick();
        bill.findViewById(R.id.tv_add_goods).performClick();
        Intent request = waitForStarted(bill, ChoiceGoodsActivity.class);
        assertEquals(2, request.getIntExtra("type", -1));

        ArrayList<ChoiceGoodsBean> picked = new ArrayList<>();
        picked.add(goods(2, "红富士苹果", 3, 68, 60, 55.5));
        picked.add(goods(3, "东北大米", 2, 80, 75, 70));
        picked.add(goods(1, "有机白菜", 1, 15, 13, 12));
        shadowOf(bill).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("goods", picked));
        // The big tier prices each row by price3: 3 × 55.5 + 2 × 70 + 1 × 12 = 318.50. The middle
        // tier uses price2: 180 + 150 + 13 = 343.00.
        assertEquals("合计：¥ 318.50", total.getText().toString());
        bill.findViewById(R.id.rb_middle).performClick();
        assertEquals("合计：¥ 343.00", total.getText().toString());

        // Swipe delete of the cabbage row.
        ListView rows = bill.findViewById(R.id.lv_library_goods);
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.delete_button).performClick();
        assertEquals(2, rows.getAdapter().getCount());
        // Removing the cabbage leaves 180 + 150 = 330.00.
        assertEquals("合计：¥ 330.00", total.getText().toString());

        // Goods picked again replace their row.
        ArrayList<ChoiceGoodsBean> rice = new ArrayList<>();
        rice.add(goods(3, "东北大米", 2, 80, 75, 70));
        // Rice comes back with the same id, so it replaces its row rather than adding one; the
        // stored bill therefore has two lines.
        shadowOf(bill).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("goods", rice));
        bill.findViewById(R.id.btn_submit).performClick();
        Intent detail = waitForStarted(bill, LibraryInfoActivity.class);
        // The detail screen receives the new order's id as a string extra, which is used to look
        // the order up on the server.
        JsonObject order = server.db().byId("inventory_orders", Integer.parseInt(detail.getStringExtra("order_id")));
        assertEquals(1, Db.num(order, "type", -1));
        // Lines keep the middle-tier prices as strings. Stock falls by the sold quantities: apples
        // 30 − 3 = 27 and rice 20 − 2 = 18.
        assertEquals("[{\"goods_id\":2,\"goods_name\":\"红富士苹果\",\"num\":3,\"price\":\"60\"},"
                + "{\"goods_id\":3,\"goods_name\":\"东北大米\",\"num\":2,\"price\":\"75\"}]",
                order.get("goods_list").toString());
        assertEquals(27, Db.num(server.db().byId("inventory_goods", 2), "stock", 0));
        assertEquals(18, Db.num(server.db().byId("inventory_goods", 3), "stock", 0));
        assertTrue(bill.isFinishing());
    }

    @Test
    public void billDetailShowsItsLines() {
        // The first line of order 1 in the stub data is two apples at 68, so its total reads 2 ×
        // 68 = 136.00.
        Intent intent = new Intent(app(), LibraryInfoActivity.class).putExtra("order_id", "1");
        LibraryInfoActivity info = open(intent);
        ListView list = info.findViewById(R.id.lv_library_info);
        waitFor(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("红富士苹果", text(row, R.id.dtv_item_name));
        assertEquals("X 2", text(row, R.id.tv_item_num));
        assertEquals("¥ 68", text(row, R.id.tv_item_one_price));
        assertEquals("¥ 136.00", text(row, R.id.tv_item_total_price));
    }

    @Test
    public void customersListAndSwipeDelete() {
        CustomerListActivity customers = Robolectric.setupActivity(CustomerListActivity.class);
        RecyclerView list = customers.findViewById(R.id.id_recyclerview);
        // Waits until three rows exist and are laid out, since row 1 is read again after the
        // delete shifts rows up.
        waitFor(() -> list.getAdapter().getItemCount() >= 3 && row(list, 2) != null);
        assertEquals("李四超市", text(row(list, 1), R.id.custom_name));
        assertEquals("客户类型：中客户", text(row(list, 1), R.id.custom_catory));
        assertEquals("联系方式：13900000002", text(row(list, 1), R.id.custom_phone));

        row(list, 1).findViewById(R.id.delete_button).performClick();
        waitForToast("删除成功");
        // After the delete, the third customer moves up into row 1.
        waitFor(() -> "王五批发".equals(text(row(list, 1), R.id.custom_name)));
        assertNull(server.db().byId("customers", 2));
    }

    private static ChoiceGoodsBean goods(int id, String name, int num, double p1, double p2, double p3) {
        // Builds a picked row as the picker returns it; price1 to price3 are the tier prices the
        // bill chooses between.
        ChoiceGoodsBean bean = new ChoiceGoodsBean();
        bean.id = id;
        bean.name = name;
        bean.goods_num = num;
        bean.price1 = p1;
        bean.price2 = p2;
        bean.price3 = p3;
        return bean;
    }

    private static void addTenGoods() {
        // Ten goods for user 1 whose add_time rises by one each, so 新货10 is the newest.
        for (int i = 1; i <= 10; i++) {
            server.db().insert("inventory_goods", JsonParser.parseString("{user_id:1,goods_name:'新货" + i
                    + "',price_1:'1',price_2:'1',price_3:'1',stock:5,add_time:" + (1800000000 + i) + "}")
                    .getAsJsonObject());
        }
    }

    private static void chooseMonth(UnSalableActivity unsold, int month) {
        // Clicks child month − 1 of the popup, so month 1 is the first entry; the cast requires
        // the content view to be a ViewGroup.
        unsold.findViewById(R.id.tv_mounth_select).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) pop.getContentView()).getChildAt(month - 1).performClick();
    }

    private static List<String> names(RecyclerView list) {
        // Reads rows in order until a position has no view; rows without a name view, such as the
        // footer, are skipped.
        List<String> names = new ArrayList<>();
        for (int i = 0; row(list, i) != null; i++) {
            View name = row(list, i).findViewById(R.id.stock_goods_name);
            if (name != null) {
                names.add(((TextView) name).getText().toString());
            }
        }
        return names;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, such as posted dialog callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        return text;
    }
}
