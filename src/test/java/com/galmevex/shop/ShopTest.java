/*
 * Robolectric tests for the shop page: its header, its collect and call actions, and its four tabs
 * built from support fragments. They also cover the sort and side-filter popups, the category and
 * store-search screens, a failing pull-to-refresh, and the banner's photo preview. The static
 * helpers find a tab's fragment view and its RecyclerView, and count goods through the
 * header/footer wrapper's inner adapter. They also scroll a goods row into view before reading it.
 * Time moves by idling the main looper: frame() advances 20 ms so that layout and posted work run,
 * and longer idles let auto-turning banners and delayed refresh endings fire. Tests assert both on
 * rendered views and on the server's shop_collects table.
 */
package com.galmevex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.customctrls.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.galmevex.customctrls.view.LoadingFooter;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.PhotoPreviewActivity;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.goods.StoreSearchActivity;
import com.galmevex.ui.activity.shop.GetShopCouponActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.ui.activity.shop.ShopGoodsCategoryActivity;
import com.galmevex.ui.activity.shop.ShopHotGoodsActivity;
import com.galmevex.ui.activity.shop.ShopIntroActivity;
import com.galmevex.ui.fragment.shop.FragmentDianpuShouye;
import com.galmevex.ui.fragment.shop.FragmentQuanBuShangPin;
import com.galmevex.ui.fragment.shop.FragmentXinPinShangJia;
import com.galmevex.ui.fragment.shop.FragmentYiJianFenXiang;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The shop page, its tabs and the screens it opens. */
public class ShopTest extends AppTestBase {

    /**
     * Opens the shop page for this id and returns only once all four tabs exist, which the
     * index-based tab selection in the tests relies on.
     */
    static ShopDetailActivity openShop(int shopId) {
        ShopDetailActivity shop = open(new Intent(app(), ShopDetailActivity.class).putExtra("shop_id", shopId));
        TabLayout tabs = shop.findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == 4);
        return shop;
    }

    static void frame() {
        // Advances the main looper by 20 ms, about one frame, so pending layout, scrolls and
        // posted callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static View tabView(Activity host, Class<? extends Fragment> tab) {
        // Returns the view of the first fragment of this class that currently has one. Fragments
        // whose views have been destroyed, such as tabs far off screen, are passed over, and no
        // match fails the test.
        for (Fragment f : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no view of " + tab.getSimpleName());
    }

    static RecyclerView tabList(Activity host, Class<? extends Fragment> tab) {
        // The home tab's layout names its list recyclerView, while the other tabs use
        // recycler_view.
        return tabView(host, tab).findViewById(tab == FragmentDianpuShouye.class ? R.id.recyclerView : R.id.recycler_view);
    }

    /** The shop page's all-goods tab, once its first page is in. */
    static RecyclerView allGoods(ShopDetailActivity shop) {
        ((TabLayout) shop.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The first page of all goods holds 15 items. The list is looked up again afterwards
        // rather than captured before the wait.
        waitFor(() -> rows(tabList(shop, FragmentQuanBuShangPin.class)) == 15);
        return tabList(shop, FragmentQuanBuShangPin.class);
    }

    static HeaderAndFooterRecyclerViewAdapter wrapper(RecyclerView list) {
        return (HeaderAndFooterRecyclerViewAdapter) list.getAdapter();
    }

    static int rows(RecyclerView list) {
        // Counts goods only: the inner adapter leaves out the wrapper's header and footer views.
        return wrapper(list).getInnerAdapter().getItemCount();
    }

    /** The row view of goods i (0 = first goods, after the header), scrolled into view. */
    static View goodsRow(RecyclerView list, int i) {
        int position = wrapper(list).getHeaderViewsCount() + i;
        // A view holder exists only once its position is laid out, so the method scrolls and then
        // runs a frame. Without that, findViewHolderForAdapterPosition returns null for rows out
        // of view.
        list.scrollToPosition(position);
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String name(RecyclerView list, int i) {
        View row = goodsRow(list, i);
        TextView card = row.findViewById(R.id.item1_title);
        // Grid cards carry item1_title and one-column rows carry product_name, so whichever the
        // row has is read.
        return (card != null ? card : (TextView) row.findViewById(R.id.product_name)).getText().toString();
    }

    /** Taps the entry with this text in the menu popup shown last. */
    static void clickPopup(String label) {
        // Every menu child is cast to TextView. Each child whose text equals the label is clicked,
        // so duplicate labels would all be clicked and a missing label clicks nothing.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (label.equals(((TextView) menu.getChildAt(i)).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void myShopEntryOpensShopPageWithItsHeader() {
        login();
        Intent intent = homeEntry("我的店铺");
        assertEquals(ShopDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The my-shop entry passes the user's own shop id, 1, and is_my true.
        assertEquals(1, intent.getIntExtra("shop_id", 0));
        assertTrue(intent.getBooleanExtra("is_my", false));
        ShopDetailActivity shop = open(intent);
        TabLayout tabs = shop.findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.img_shop_vip).getVisibility());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.tv_shop_call).getVisibility());
        assertEquals("收藏店铺", text(shop, R.id.collection_store_text));

        // Collapsing the header turns the title bar white; expanding it clears it again.
        View bar = shop.findViewById(R.id.header_with_search);
        AppBarLayout appBar = shop.findViewById(R.id.app_bar_layout);
        appBar.setExpanded(false, false);
        frame();
        // Fully collapsed, the bar's ColorDrawable is opaque white; expanded again, its colour is
        // 0, fully transparent.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) bar.getBackground()).getColor());
        appBar.setExpanded(true, false);
        frame();
        assertEquals(0, ((ColorDrawable) bar.getBackground()).getColor());

        shop.findViewById(R.id.search_text_search).performClick();
        // A search started from the shop header passes category 0, the same id that the first row
        // of the category screen passes below.
        assertEquals(0, waitForStarted(shop, StoreSearchActivity.class).getIntExtra("category_id", -1));

        // The more menu leads home.
        shop.findViewById(R.id.head_right_text_search).performClick();
        clickPopup("首页");
        Intent homeAgain = waitForStarted(shop, HomeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings the existing home activity to the top instead of stacking
        // a new one.
        assertTrue((homeAgain.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void guestSeesShopWithoutCallAndIsSentToLoginToCollect() {
        // Seeds a collect row for user 1 on shop 2 before the page is opened without logging in.
        // The guest still sees the uncollected label, and after the tap the table still holds just
        // that one row, because the guest is sent to login.
        server.db().table("shop_collects").add(com.google.gson.JsonParser.parseString("{id:1,user_id:1,shop_id:2}").getAsJsonObject());
        ShopDetailActivity shop = openShop(2);
        assertEquals("收藏店铺", text(shop, R.id.collection_store_text));
        assertEquals(View.GONE, shop.findViewById(R.id.tv_shop_call).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.img_shop_vip).getVisibility());
        // Template 2: the home tab is a one-column list.
        RecyclerView list = tabList(shop, FragmentDianpuShouye.class);
        waitFor(() -> rows(list) == 1);
        // One column means the layout manager is not a GridLayoutManager.
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("龙井茶", name(list, 0));

        shop.findViewById(R.id.collection_store_layout).performClick();
        waitForStarted(shop, LoginActivity.class);
        assertEquals(1, server.db().table("shop_collects").size());
    }

    @Test
    public void collectTogglesForTheUser() {
        login();
        ShopDetailActivity shop = openShop(1);
        shop.findViewById(R.id.collection_store_layout).performClick();
        // The label flips to 取消收藏 only after the collect request succeeds, together with the
        // success toast and one new shop_collects row.
        waitFor(() -> "取消收藏".equals(text(shop, R.id.collection_store_text)));
        assertEquals("收藏成功", waitForToast());
        assertEquals(1, server.db().table("shop_collects").size());
        // The page opened again reads the state back from the server.
        assertEquals("取消收藏", text(openShop(1), R.id.collection_store_text));

        // Tapping again on the first page deletes the row and restores the collect label.
        shop.findViewById(R.id.collection_store_layout).performClick();
        waitFor(() -> "收藏店铺".equals(text(shop, R.id.collection_store_text)));
        assertEquals(0, server.db().table("shop_collects").size());
    }

    @Test
    public void collectBeforeTheShopHasLoadedIsIgnored() {
        login();
        // The shop info request fails, so the page never receives the shop, and a collect tap must
        // not reach the server.
        server.failing("/api/shop/getshopinfo");
        ShopDetailActivity shop = open(new Intent(app(), ShopDetailActivity.class).putExtra("shop_id", 1));
        assertEquals("网络连接失败", waitForToast());
        shop.findViewById(R.id.collection_store_layout).performClick();
        long end = System.currentTimeMillis() + 500;
        // Lets 500 ms of wall-clock time pass so that any request the tap did send would have
        // arrived before the table is checked.
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(0, server.db().table("shop_collects").size());
    }

    @Test
    public void callAsksToDialTheShop() {
        ShopDetailActivity shop = openShop(1);
        shop.findViewById(R.id.tv_shop_call).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message is the shop's phone number. Confirming starts ACTION_DIAL with a
        // tel: URI, which opens the dialler instead of placing the call.
        assertEquals("13800000001", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = waitForStarted(shop);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void homeTabShowsScoresAndTenHotGoodsBySales() {
        ShopDetailActivity shop = openShop(1);
        RecyclerView list = tabList(shop, FragmentDianpuShouye.class);
        // The goods list and the score header load separately, so the wait covers both.
        waitFor(() -> rows(list) == 10 && "4.8".equals(text(shop, R.id.service_attitude_mark)));
        assertEquals("4.6", text(shop, R.id.store_desc_mark));
        assertEquals("4.5", text(shop, R.id.send_speed_mark));
        // Hot goods only (大米 sells more but is not hot), most sold first.
        assertEquals(Arrays.asList("西瓜", "苹果"), Arrays.asList(name(list, 0), name(list, 1)));
        // 胡萝卜 is the tenth and last of the hot goods.
        assertEquals("胡萝卜", name(list, 9));

        goodsRow(list, 0).performClick();
        // 西瓜, the top seller, is goods 11.
        assertEquals(11, waitForStarted(shop, GoodsDetailActivity.class).getIntExtra("goods_id", 0));
    }

    @Test
    public void plainScreensShowTheShopTheyWereOpenedFor() {
        ShopDetailActivity shop = openShop(1);
        shop.findViewById(R.id.store_description).performClick();
        // Each of the three screens is a placeholder that echoes the shop id it was opened with.
        assertEquals("店铺编号：1", text((Activity) open(waitForStarted(shop, ShopIntroActivity.class)), R.id.plain_text));
        shop.findViewById(R.id.coupon_layout).performClick();
        assertEquals("店铺编号：1", text((Activity) open(waitForStarted(shop, GetShopCouponActivity.class)), R.id.plain_text));
        shop.findViewById(R.id.hot_goods_flag).performClick();
        assertEquals("店铺编号：1", text((Activity) open(waitForStarted(shop, ShopHotGoodsActivity.class)), R.id.plain_text));
    }

    @Test
    public void allGoodsTabPagesToTheEndAndSorts() {
        ShopDetailActivity shop = openShop(1);
        RecyclerView list = allGoods(shop);
        assertEquals("小白菜", name(list, 0));

        // Bringing row 14, the last of the first page, into view loads the next page, which adds
        // three goods for 18 in all.
        goodsRow(list, 14);
        waitFor(() -> rows(list) == 18);
        // Reaching row 17 loads nothing more: the count stays at 18 and the footer is in the
        // TheEnd state, so page 2 was the last.
        goodsRow(list, 17);
        frame();
        assertEquals(18, rows(list));
        assertEquals(LoadingFooter.State.TheEnd, ((LoadingFooter) wrapper(list).getFooterView()).getState());

        shop.findViewById(R.id.comprehensive_sort_layout).performClick();
        // Ascending price puts 土豆 then 西瓜 first, and descending puts 花生油 then 大米 first.
        clickPopup("价格从低到高");
        waitFor(() -> "土豆".equals(name(list, 0)));
        assertEquals("西瓜", name(list, 1));
        shop.findViewById(R.id.comprehensive_sort_layout).performClick();
        clickPopup("价格从高到低");
        waitFor(() -> "花生油".equals(name(list, 0)));
        assertEquals("大米", name(list, 1));
        // The sales sort is a direct tap with no popup.
        shop.findViewById(R.id.sale_amount_layout).performClick();
        waitFor(() -> "西瓜".equals(name(list, 0)));
        assertEquals("大米", name(list, 1));
        shop.findViewById(R.id.comprehensive_sort_layout).performClick();
        // Back to the default order, which starts again at 小白菜, goods 1.
        clickPopup("综合排序");
        waitFor(() -> "小白菜".equals(name(list, 0)));

        goodsRow(list, 0).performClick();
        assertEquals(1, waitForStarted(shop, GoodsDetailActivity.class).getIntExtra("goods_id", 0));
    }

    @Test
    public void sideFilterCategoryNarrowsTheList() {
        ShopDetailActivity shop = openShop(1);
        RecyclerView list = allGoods(shop);

        shop.findViewById(R.id.sift_container).performClick();
        // Opening the side filter dims the window to half alpha, and picking a category restores
        // it to 1.
        assertEquals(0.5f, shop.getWindow().getAttributes().alpha, 0f);
        pickCategory("水果");

        // 水果 narrows the list to 6 goods, with 苹果 first.
        waitFor(() -> rows(list) == 6);
        assertEquals("苹果", name(list, 0));
        assertEquals(1f, shop.getWindow().getAttributes().alpha, 0f);
    }

    /** Taps a category in the side filter shown last (the shop's three categories). */
    static void pickCategory(String label) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The filter's ListView is the second child of the popup content. Its adapter is set only
        // after the categories load, hence the wait.
        ListView categories = (ListView) ((ViewGroup) pop.getContentView()).getChildAt(1);
        waitFor(() -> categories.getAdapter() != null);
        assertEquals(3, categories.getAdapter().getCount());
        // Row views come straight from the adapter and are matched by text. performItemClick fires
        // the list's item listener with position i, and the popup must be dismissed afterwards.
        for (int i = 0; i < 3; i++) {
            View row = categories.getAdapter().getView(i, null, categories);
            if (label.equals(((TextView) row).getText().toString())) {
                categories.performItemClick(row, i, i);
            }
        }
        assertFalse(pop.isShowing());
    }

    @Test
    public void reopenedTabsStartAgainAtTheFirstPage() {
        ShopDetailActivity shop = openShop(1);
        TabLayout tabs = shop.findViewById(R.id.tab_layout);
        RecyclerView list = allGoods(shop);
        goodsRow(list, 14);
        waitFor(() -> rows(list) == 18);

        // The two plain tabs; going to the last one drops the views of the first two.
        tabs.getTabAt(2).select();
        frame();
        tabs.getTabAt(3).select();
        frame();
        // The two plain tabs are bare TextViews that show their titles.
        assertEquals("新品上架", ((TextView) tabView(shop, FragmentXinPinShangJia.class)).getText().toString());
        assertEquals("一键分享", ((TextView) tabView(shop, FragmentYiJianFenXiang.class)).getText().toString());

        tabs.getTabAt(0).select();
        // Returning to the home tab reloads its ten goods.
        waitFor(() -> rows(tabList(shop, FragmentDianpuShouye.class)) == 10);
        tabs.getTabAt(1).select();
        // The all-goods tab comes back with a new RecyclerView holding 15 rows, the first page,
        // not the 18 loaded before.
        waitFor(() -> tabList(shop, FragmentQuanBuShangPin.class) != list
                && rows(tabList(shop, FragmentQuanBuShangPin.class)) == 15);
        assertEquals("小白菜", name(tabList(shop, FragmentQuanBuShangPin.class), 0));
    }

    @Test
    public void categoriesOpenTheStoreSearch() {
        ShopDetailActivity shop = openShop(1);
        shop.findViewById(R.id.goods_classify).performClick();
        ShopGoodsCategoryActivity categories = open(waitForStarted(shop, ShopGoodsCategoryActivity.class));
        ListView list = categories.findViewById(R.id.list_view);
        // Four rows: a first row plus the shop's three categories.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        View fruit = list.getAdapter().getView(2, null, list);
        assertEquals("水果", text(fruit, R.id.item_title));
        // An item click passes the category's id, and 水果 is 2.
        list.performItemClick(fruit, 2, 2);
        Intent search = waitForStarted(categories, StoreSearchActivity.class);
        assertEquals(2, search.getIntExtra("category_id", 0));
        // The first row is clicked as a view, since it handles taps itself. It opens the search
        // with category 0.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(0, waitForStarted(categories, StoreSearchActivity.class).getIntExtra("category_id", -1));
    }

    @Test
    public void categoriesPulledWhileTheServerFailsStopRefreshing() {
        ShopGoodsCategoryActivity categories = open(new Intent(app(), ShopGoodsCategoryActivity.class).putExtra("shop_id", 1));
        ListView list = categories.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        PtrFrameLayout ptr = categories.findViewById(R.id.ptr_frame_layout);
        // Without animation: its frames run on a clock that only the test moves.
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        // The category request fails only from here on, after the initial load, so the failing
        // request is the one the pull starts.
        server.failing("/api/category/getShopCategoryList");
        // A finger pulls the list down.
        long t = SystemClock.uptimeMillis();
        // All events share time t. The finger goes down at y 50, moves from 100 to 700 in 50 px
        // steps, and lifts at 700.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 700; y += 50) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
        // A release this far down has started a refresh.
        assertTrue(ptr.isRefreshing());
        assertEquals("网络连接失败", waitForToast());
        // Two seconds of looper time let the failed refresh end and the header close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void storeSearchFindsByCategoryAndKeyword() {
        StoreSearchActivity search = open(new Intent(app(), StoreSearchActivity.class).putExtra("shop_id", 1).putExtra("category_id", 3));
        ListView list = search.findViewById(R.id.list_view);
        // The adapter holds one item beyond the goods, so 6 items mean the 5 goods of category 3.
        waitFor(() -> list.getAdapter().getCount() - 1 == 5);
        // 绿豆 is a group-buy goods: its sales line counts sign-ups.
        View beans = list.getAdapter().getView(4, null, list);
        assertEquals("绿豆", text(beans, R.id.product_name));
        assertEquals("销量12斤", text(beans, R.id.product_sale_amount));
        assertEquals("绿源鲜蔬店", text(beans, R.id.product_seller));

        ((TextView) search.findViewById(R.id.search_keyword)).setText("米");
        search.findViewById(R.id.search_button).performClick();
        // Keyword 米 leaves 2 goods. 大米 is first and opens goods 13.
        waitFor(() -> list.getAdapter().getCount() - 1 == 2);
        View rice = list.getAdapter().getView(0, null, list);
        assertEquals("大米", text(rice, R.id.product_name));
        rice.performClick();
        assertEquals(13, waitForStarted(search, GoodsDetailActivity.class).getIntExtra("goods_id", 0));
    }

    @Test
    public void bannerOpensThePhotoPreviewAtThePageTapped() {
        ShopDetailActivity shop = openShop(1);
        ViewPager pages = (ViewPager) ((ViewGroup) shop.findViewById(R.id.header_bg_img)).getChildAt(0);
        // Three seconds of looper time let the banner turn once by itself, to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pages.getCurrentItem());
        // Forty frames of computeScroll let the page's scroll animation settle before the shown
        // page is looked up.
        for (int i = 0; i < 40; i++) {
            frame();
            pages.computeScroll();
        }
        // The page on screen is the child whose left edge equals the pager's scroll offset, and
        // only that page is clicked.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                pages.getChildAt(i).performClick();
            }
        }
        Intent intent = waitForStarted(shop, PhotoPreviewActivity.class);
        // The preview gets the shop's pictures in banner order.
        assertEquals(Arrays.asList("/uploads/shop1_a.png", "/uploads/shop1_b.png"), intent.getStringArrayListExtra("pics"));

        // The preview opens at the page tapped, without delete, and turns on by itself.
        PhotoPreviewActivity preview = open(intent);
        pages = (ViewPager) ((ViewGroup) preview.findViewById(R.id.convenient_banner)).getChildAt(0);
        assertEquals(1, pages.getCurrentItem());
        assertEquals(View.GONE, preview.findViewById(R.id.delete_photo).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With two pictures, the next turn after three seconds brings the pager back to page 0.
        assertEquals(0, pages.getCurrentItem());
        preview.findViewById(R.id.back_img).performClick();
        // Leaving by the back image without a deletion sets RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());

        // Its own copy of the pictures, as a parcelled intent would give it.
        PhotoPreviewActivity editable = open(new Intent(intent).putExtra("is_show_delete", true)
                .putStringArrayListExtra("pics", new ArrayList<>(intent.getStringArrayListExtra("pics"))));
        // Delete asks for confirmation first. Confirming removes the current picture, the second
        // one, and idle() runs the work that the dialog posted.
        editable.findViewById(R.id.delete_photo).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除照片吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The back key finishes the screen with RESULT_OK and returns the remaining pictures, so
        // only the first is left.
        editable.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(editable.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editable).getResultCode());
        assertEquals(Arrays.asList("/uploads/shop1_a.png"), shadowOf(editable).getResultIntent().getStringArrayListExtra("pics"));
    }
}
