/*
 * Robolectric tests covering three areas: the group-buy list, the group-buy detail page with its
 * two ways of ordering, and the home page's recommended shops and categories. Data comes from the
 * test server's seeded data. Each test opens its screen through the base class helpers, waits for
 * the rows that load after the screen opens, and checks the rendered texts. It then taps through
 * and checks the extras of the intent that the tap starts. The detail test depends on call order:
 * one captured intent is opened first as a guest, to see the login prompt, and again after
 * login().
 */
package com.galmevex.otherlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.bean.goods.SpecPriceModel;
import com.galmevex.bean.goods.SpecPriceModelList;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.enumerate.UnionPayType;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.goods.UnionGoodsDetailActivity;
import com.galmevex.ui.activity.goods.UnionGoodsListActivity;
import com.galmevex.ui.activity.order.OrderConfirmActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.gongwen.marqueen.MarqueeView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GroupBuyAndHomeTest extends AppTestBase {

    /**
     * Joins the goods names of every loaded row with commas. Each goods_pro text is cut at its
     * first space, so "洛川红富士苹果 10斤装" contributes only "洛川红富士苹果". A list with no rows gives an
     * empty string.
     */
    private static String names(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows(list); i++) {
            sb.append(i > 0 ? "," : "").append(text(row(list, i), R.id.goods_pro).replaceAll(" .*", ""));
        }
        return sb.toString();
    }

    @Test
    public void groupBuysListAndOpenTheirDetail() {
        UnionGoodsListActivity union = openFromHome("拼团");
        ListView list = union.findViewById(R.id.list_view);
        // The rows arrive only after the list request completes, so every assertion waits first
        // for exactly the three seeded group buys.
        waitFor(() -> rows(list) == 3);
        assertEquals("洛川红富士苹果,章丘大葱,海南香蕉", names(list));
        View first = row(list, 0);
        assertEquals("市场价：￥68.00", text(first, R.id.goods_price_original));
        assertEquals("45.00", text(first, R.id.item_price_integer));
        assertEquals("12人已团购", text(first, R.id.has_user_num));
        assertEquals("已预定30件", text(first, R.id.has_goods_num));
        assertEquals("2天", text(first, R.id.day_text));
        // The countdown depends on the current clock, so only its shape is checked: an hour of 04
        // or 05, then two-digit minutes and seconds.
        assertTrue(text(first, R.id.time_counter).matches("0[45]:\\d\\d:\\d\\d"));

        // Tapping the first row must start the detail page with that group buy's id extra, which
        // is 1.
        first.performClick();
        Intent detail = waitForStarted(union, UnionGoodsDetailActivity.class);
        assertEquals(1, detail.getIntExtra("id", 0));
    }

    @Test
    public void groupBuyDetailShowsGoodsSpecsAndUsersAndOrdersInFullOrByDeposit() {
        // start() only fires the intent. It is captured from the application and opened by hand so
        // the same intent can be reopened after login.
        UnionGoodsDetailActivity.start(app(), 1, 101);
        Intent intent = waitForStarted(app(), UnionGoodsDetailActivity.class);
        UnionGoodsDetailActivity refused = open(intent);
        ViewGroup content = refused.findViewById(android.R.id.content);
        // As a guest, the page shows the base cover frame as the content view's second child, and
        // that frame's message TextView, at index 1, must read the login prompt.
        waitFor(() -> "请先登录".equals(((TextView) ((FrameLayout) content.getChildAt(1)).getChildAt(1)).getText().toString()));

        login();
        UnionGoodsDetailActivity detail = open(intent);
        waitFor(() -> text(detail, R.id.goods_name).equals("洛川红富士苹果 10斤装"));
        assertEquals("￥45.00   市场价：￥68.00", text(detail, R.id.goods_price));
        RadioGroup specs = detail.findViewById(R.id.spec_group);
        assertEquals(2, specs.getChildCount());
        assertEquals("10斤 中果  团购价￥45.00  预订金￥10.00", ((TextView) specs.getChildAt(0)).getText().toString());
        // The spec radio buttons have ids 1 and 2 in spec order, so id 1 means the first spec is
        // picked by default; check(2) later switches to the second spec.
        assertEquals(1, specs.getCheckedRadioButtonId());
        ListView users = detail.findViewById(R.id.union_user_list);
        assertEquals(3, users.getAdapter().getCount());
        // Adapter views are built straight from getView, so the check does not depend on the
        // ListView having laid out its rows.
        assertEquals("来自济南", text(users.getAdapter().getView(1, null, users), R.id.user_city));
        MarqueeView marquee = detail.findViewById(R.id.union_marquee);
        assertEquals(2, marquee.getChildCount());
        assertEquals("李四", text(marquee.getChildAt(0), R.id.user_name2));
        assertEquals("预购5件", text(marquee.getChildAt(1), R.id.pre_buy_num));
        assertTrue(marquee.isFlipping());

        // 全额订购: one piece of the chosen spec at the group price.
        detail.findViewById(R.id.full_pay_btn).performClick();
        Activity confirm = openNext(detail);
        assertEquals(OrderConfirmActivity.class, confirm.getClass());
        assertEquals("全额订购：", text(confirm, R.id.order_type));
        // One piece at the first spec's 45.00 group price gives the 45.00 total.
        assertEquals("45.00", text(confirm, R.id.total_amount_text));
        // 付预订金 on the second spec: its deposit.
        specs.check(2);
        detail.findViewById(R.id.pre_pay_btn).performClick();
        // The deposit intent is inspected before it is opened. It must carry pay type PRE, one
        // spec line for 大果 with its 15.00 deposit and quantity 1, and the group buy with id 1.
        Intent deposit = waitForStarted(detail, OrderConfirmActivity.class);
        assertEquals(UnionPayType.PRE, deposit.getSerializableExtra("pay_type"));
        SpecPriceModel line = ((SpecPriceModelList) deposit.getParcelableExtra("union_spec")).getSpecPriceModels().get(0);
        assertEquals("大果 15.00 1", line.getSpec_value2() + " " + line.getUnion_presell() + " " + line.getNum());
        assertEquals(1, ((UnionGoods) deposit.getParcelableExtra("union")).getId());
        confirm = open(deposit);
        assertEquals("预订金：", text(confirm, R.id.order_type));
        // The total is the second spec's 15.00 deposit times one piece, not its group price.
        assertEquals("15.00", text(confirm, R.id.total_amount_text));
    }

    @Test
    public void homeRecommendedShopsAndCategoriesOpenTheirPagesAndGoods() {
        // setupActivity drives the home page through its lifecycle to the resumed state; both
        // recommendation lists then fill from the server.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ListView shops = home.findViewById(R.id.home_recom_shops);
        ListView categories = home.findViewById(R.id.home_recommend);
        waitFor(() -> rows(shops) == 2 && rows(categories) == 2);

        View shop = row(shops, 0);
        assertEquals("绿源鲜蔬店", text(shop, R.id.tv_shop_name));
        assertEquals("香蕉", text(shop, R.id.tv_goodsname4));
        assertEquals("128.00", text(row(shops, 1), R.id.tv_goodsprice1));
        // The second shop's third goods slot is INVISIBLE, so it keeps its space in the row
        // instead of collapsing as GONE would.
        assertEquals(View.INVISIBLE, row(shops, 1).findViewById(R.id.ll_content3).getVisibility());
        // On the first shop row, the picture opens the shop page with shop_id 1, and the second
        // goods slot opens goods 2.
        shop.findViewById(R.id.iv_pic1).performClick();
        assertEquals(1, waitForStarted(home, ShopDetailActivity.class).getIntExtra("shop_id", 0));
        shop.findViewById(R.id.ll_content2).performClick();
        assertEquals(2, waitForStarted(home).getIntExtra("goods_id", 0));

        View first = row(categories, 0);
        View second = row(categories, 1);
        assertEquals("近期新品", text(first, R.id.tv_type));
        // Each label keeps its own colour.
        assertEquals(0xFFE53935, ((GradientDrawable) first.findViewById(R.id.tv_type).getBackground()).getColor().getDefaultColor());
        assertEquals(0xFF1E88E5, ((GradientDrawable) second.findViewById(R.id.tv_type).getBackground()).getColor().getDefaultColor());
        // The second category row hides its second goods slot in the same way, with INVISIBLE.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.ll_content2).getVisibility());

        first.findViewById(R.id.iv_pic1).performClick();
        // openNext takes the next activity the home page started, here the category list. Its
        // placeholder screen echoes the category id and banner path it received.
        Activity category = openNext(home);
        assertEquals("近期新品", text(category, R.id.header_title));
        assertEquals("分类编号：1\n图片：/uploads/lists_banner1.png", text(category, R.id.plain_text));
        first.findViewById(R.id.ll_content4).performClick();
        // The first category's fourth goods slot opens goods 4 on the goods detail page.
        assertEquals(4, waitForStarted(home, GoodsDetailActivity.class).getIntExtra("goods_id", 0));
    }
}
