/*
 * Robolectric tests for two screens. The first is the market-price list, with its paging and
 * keyword search. The second is the message list, with server-side read marking, the guard against
 * quick repeat taps, and the detail screen each message type opens. The message tests log in first
 * and also query the server's message_reads table to confirm that a tap was recorded. cover()
 * reads the base activity's overlay so a test can tell loaded content, loading and empty results
 * apart.
 */
package com.galmevex.otherlists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.galmevex.stubserver.Db;
import com.galmevex.ui.activity.message.MessageListActivity;
import com.galmevex.ui.activity.ncp.NongChanpinHqListActivity;

import org.junit.Test;

public class MarketAndMessagesTest extends AppTestBase {

    /** The base's loading / empty cover: its message while shown, else null. */
    private static String cover(Activity activity) {
        // The cover, when present, is the last child of the content frame. A last child that is
        // not a FrameLayout, or is not visible, means no cover. With the cover up but its message
        // TextView (child 1) hidden, the page is still loading, so "loading" is returned instead
        // of a text.
        ViewGroup content = activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        if (!(last instanceof FrameLayout) || last.getVisibility() != View.VISIBLE) {
            return null;
        }
        TextView message = (TextView) ((FrameLayout) last).getChildAt(1);
        return message.getVisibility() == View.VISIBLE ? message.getText().toString() : "loading";
    }

    @Test
    public void marketPricesPageToTheLastAndSearchByKeyword() {
        NongChanpinHqListActivity ncp = openFromHome("农产品行情");
        HomeLoadMoreListView list = ncp.findViewById(R.id.list_view);
        // The first page holds ten rows, and once they are in no cover may remain.
        waitFor(() -> rows(list) == 10);
        assertNull(cover(ncp));
        View first = row(list, 0);
        assertEquals("大白菜", text(first, R.id.goods_name));
        assertEquals("2024-05-20", text(first, R.id.price_date));
        assertEquals("产地：山东寿光 1.20元/斤", text(first, R.id.origin_price));
        assertEquals("市场：新发地 1.56元/斤", text(first, R.id.market_price));

        // Scrolled to the end: page 2 is added and is the last.
        list.onScroll(list, 0, list.getCount(), list.getCount());
        // The onScroll call reports first visible item 0 with a visible count equal to the total,
        // so the end of the list counts as reached and page 2 is requested. Its two rows bring the
        // total from 10 to 12.
        waitFor(() -> rows(list) == 12);
        // The load-more footer is the adapter's last item, one past the goods rows. Once the last
        // page is in, it shows the no-more-data text.
        assertEquals("没有更多数据了", ((TextView) list.getAdapter().getView(list.getCount() - 1, null, list)).getText().toString());

        EditText search = ncp.findViewById(R.id.search_text);
        search.setText("白菜");
        // onEditorAction with the search action submits the keyword as the keyboard would. 白菜
        // matches two goods, and 小白菜 is second.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(list) == 2);
        assertEquals("小白菜", text(row(list, 1), R.id.goods_name));

        search.setText("榴莲");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword that matches nothing leaves the cover up with its empty-data message.
        waitFor(() -> "暂无数据".equals(cover(ncp)));
    }

    @Test
    public void tappedMessageIsMarkedReadByTheServerAndOpensItsOrder() {
        login();
        MessageListActivity messages = openFromHome("消息");
        ListView list = messages.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 2);
        View newest = row(list, 0);
        assertEquals("买家申请退款", text(newest, R.id.msg_title));
        assertEquals("订单 20240502003 买家申请退款", text(newest, R.id.message_desc));
        assertEquals("未读", text(newest, R.id.msg_status));
        assertEquals("已读", text(row(list, 1), R.id.msg_status));

        newest.performClick();
        // Two taps in a row: only the first starts an activity.
        newest.performClick();
        Intent refund = waitForStarted(messages);
        assertNull("a quick second tap opens nothing", shadowOf(messages).getNextStartedActivity());
        // The server records the read as a message_reads row with message 2 and user 1.
        waitFor(() -> !server.db().where("message_reads",
                r -> Db.num(r, "message_id", 0) == 2 && Db.num(r, "user_id", 0) == 1).isEmpty());
        // The refund message opens order 12 in the REFUND state, on the shop side.
        assertEquals("订单编号：12\n状态：REFUND\n店铺端：是", text((Activity) open(refund), R.id.plain_text));

        // Shown again, the message reads as read.
        MessageListActivity again = openFromHome("消息");
        ListView list2 = again.findViewById(R.id.list_view);
        waitFor(() -> rows(list2) == 2);
        assertEquals("已读", text(row(list2, 0), R.id.msg_status));
    }

    @Test
    public void eachMessageTypeOpensItsOwnDetail() throws InterruptedException {
        login();
        MessageListActivity messages = openFromHome("消息");
        TabLayout tabs = messages.findViewById(R.id.tabs);
        ListView list = messages.findViewById(R.id.list_view);
        // Each row holds four values: the tab title, the only message listed under that tab, the
        // simple class name of the detail activity it opens, and the text that activity shows.
        String[][] expected = {
                {"物流", "您的包裹已发出", "OrderExpressDetailActivity", "订单编号：11"},
                {"订单", "您有新的订单", "ShopOrderDetailActivity", "订单编号：13\n状态：All"},
                {"系统", "平台公告", "MessageDetailActivity", "消息编号：5"}};
        for (int i = 0; i < expected.length; i++) {
            String[] e = expected[i];
            // Tab 0 is skipped. Tabs 1 to 3 are the three message types, in the order of expected.
            TabLayout.Tab tab = tabs.getTabAt(i + 1);
            assertEquals(e[0], tab.getText().toString());
            tab.select();
            // Only the user's own and everyone's messages: another user's parcel stays out.
            waitFor(() -> rows(list) == 1 && e[1].equals(text(row(list, 0), R.id.msg_title)));
            // Spaces this tap away from the previous iteration's tap, since the test above shows
            // that a quick second tap opens nothing.
            Thread.sleep(600);
            row(list, 0).performClick();
            Intent next = waitForStarted(messages);
            // Strips everything up to the last dot of the short class name, so simple names are
            // compared.
            assertEquals(e[2], next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            assertEquals(e[3], text((Activity) open(next), R.id.plain_text));
        }
    }
}
