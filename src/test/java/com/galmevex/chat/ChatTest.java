/*
 * Drives the chat screens under Robolectric against the stub server: the IM token cache after
 * login, the conversation list, a private conversation with its shop link and goods-card plugin,
 * and the standalone goods card screen. Most tests begin with login() or connect(). connect() also
 * waits until a token for PHONE is cached in PrefereUtils, which the conversation screens need.
 * Background work is awaited by polling with waitFor. settle() is used where a failure would leave
 * nothing to poll on. The helpers texts, byText and find walk view trees depth first, so
 * assertions can read rendered rows.
 */
package com.galmevex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.chat.widget.EaseChatRowGoods;
import com.galmevex.customctrls.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.galmevex.global.BaseApp;
import com.galmevex.rongim.RongImHelper;
import com.galmevex.rongim.activity.ConversationActivity;
import com.galmevex.rongim.activity.ConversationListActivity;
import com.galmevex.rongim.msgitem.GoodsMessage;
import com.galmevex.rongim.msgitem.GoodsMessageProvider;
import com.galmevex.stubserver.Db;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.ui.activity.SplashActivity;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.shop.ShopAllGoodsActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.util.PrefereUtils;

import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

public class ChatTest extends AppTestBase {

    /**
     * User id of the test account; the cached token and the server's issued-token rows are both
     * keyed by it.
     */
    private static final String PHONE = "13800000001";

    /**
     * The tests treat an empty string from this lookup as no token cached yet.
     */
    private static String cachedImToken() {
        return PrefereUtils.getInstance().getRongImToken(PHONE);
    }

    /** Lets replies arrive for a while, for a request whose failure shows nothing. */
    private static void settle() {
        // The deadline is fixed once, so the poll passes on its first check after start plus 800
        // ms, whatever the app does meanwhile.
        long end = System.currentTimeMillis() + 800;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Texts of every TextView under the view, in order. */
    private static List<String> texts(View v) {
        // Recurses depth first. A TextView adds its own text and is not searched further, and a
        // ViewGroup adds its children's lists in child order. Any other view adds nothing, so an
        // empty group gives an empty list.
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static void connect() {
        login();
        // getToken returns without waiting for the reply; the poll below is what makes connect
        // block until a token is stored.
        RongImHelper.getToken();
        waitFor(() -> !cachedImToken().isEmpty());
    }

    @Test
    public void loginConnectsWithIssuedTokenAndStartReusesIt() {
        // Logs in through the real form, so the login path itself must trigger the token request.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_password, "123456");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> !cachedImToken().isEmpty());
        List<com.google.gson.JsonObject> issued = server.db().table("im_tokens");
        // A single row proves the login asked for exactly one token.
        assertEquals(1, issued.size());
        assertEquals(PHONE, Db.str(issued.get(0), "userId"));
        assertEquals(Db.str(issued.get(0), "token"), cachedImToken());
        // The IM token comes from the app's server, which alone keeps the IM secret.
        assertThrows(NoSuchFieldException.class, () -> R.string.class.getField("rong_im_secret"));

        // The next start connects with the cached token: no new one is asked for.
        ((BaseApp) app()).onCreate();
        // A needless second request would show nothing on screen, so the test waits a fixed time
        // and then checks the row count is still 1.
        settle();
        assertEquals(1, server.db().table("im_tokens").size());
        assertEquals(Db.str(issued.get(0), "token"), cachedImToken());
    }

    @Test
    public void refusedTokenIsClearedAndANewOneIssued() {
        login();
        // Plants a token the stub server never issued, so the connection is refused. The wait
        // passes only once a different, non-empty token has replaced it.
        PrefereUtils.getInstance().saveRongImToken(PHONE, "unknown-token");
        RongImHelper.getToken();
        waitFor(() -> !cachedImToken().isEmpty() && !cachedImToken().equals("unknown-token"));
        // The planted token has no row, so the single row is the replacement.
        assertEquals(1, server.db().table("im_tokens").size());
    }

    @Test
    public void conversationListRemindsDiscussionsOnlyAndOpensConversation() {
        connect();
        ConversationListActivity screen = openFromHome("会话");
        // The ListView sits somewhere inside the content container, so find returns the first one
        // in depth-first order.
        ListView list = find(screen.findViewById(R.id.conversation_list_content), ListView.class);
        // Robolectric does not lay out list rows by itself; populateItems creates the child views
        // so getChildAt returns rows.
        shadowOf(list).populateItems();
        // Latest first: the discussion (unread shown as a dot only), then the two private chats (counted).
        assertEquals(List.of("d1", "本周一起拼单吗", "●"), texts(list.getChildAt(0)));
        assertEquals(List.of("13900000005", "需要可以直接下单", "2"), texts(list.getChildAt(1)));
        assertEquals(List.of("13800000003", "请问有土豆吗", "1"), texts(list.getChildAt(2)));

        // Position 1 is the second row, the first private chat.
        shadowOf(list).performItemClick(1);
        Intent open = waitForStarted(screen);
        // The conversation is opened by an implicit intent whose data URI carries type, target and
        // title. Resolving it checks that this intent reaches the app's ConversationActivity.
        assertEquals("rong://com.ralmelor/conversation/private?targetId=13900000005&title=13900000005",
                open.getData().toString());
        assertEquals("com.galmevex.rongim.activity.ConversationActivity",
                app().getPackageManager().resolveActivity(open, 0).activityInfo.name);
    }

    private ConversationActivity openConversation(String targetId) {
        // Starts through the IM kit and then builds the activity from the intent that call
        // launched, so the real route and extras are used.
        RongIM.getInstance().startConversation(app(), Conversation.ConversationType.PRIVATE, targetId, targetId);
        return Robolectric.buildActivity(ConversationActivity.class, waitForStarted(app())).setup().get();
    }

    @Test
    public void shopOwnerChatsSendsGoodsCardAndOpensIt() {
        connect();
        ConversationActivity chat = openConversation("13900000005");
        View content = chat.findViewById(R.id.rong_content);
        assertEquals("13900000005", text(chat, R.id.header_title));
        assertTrue(texts(content).contains("你好，新到一批春茶"));

        // The other user has a shop: the header's right text opens it.
        View shopLink = chat.findViewById(R.id.head_right_text_layout);
        // The link becomes visible only after the other user's shop is looked up, so the test
        // polls instead of asserting at once.
        waitFor(() -> shopLink.getVisibility() == View.VISIBLE);
        shopLink.performClick();
        assertEquals(2, waitForStarted(chat, ShopDetailActivity.class).getIntExtra("shop_id", 0));

        // 商品 → my shop's goods in select mode → the picked goods goes out as a card.
        byText(content, "商品").performClick();
        ShadowActivity.IntentForResult pick = startedForResult(chat);
        // Masking keeps the low 16 bits of the request code, so any bits set above them do not
        // affect the comparison.
        assertEquals(4114, pick.requestCode & 0xffff);
        // The picker is asked for shop 1, while the header link above opened shop 2.
        assertEquals(1, pick.intent.getIntExtra("shop_id", 0));
        ShopAllGoodsActivity picker = open(pick.intent);
        RecyclerView goods = picker.findViewById(R.id.recycler_view);
        HeaderAndFooterRecyclerViewAdapter rows = (HeaderAndFooterRecyclerViewAdapter) goods.getAdapter();
        waitFor(() -> rows.getInnerAdapter().getItemCount() > 0);
        // Adapter positions count header rows first, so the first goods item is at
        // getHeaderViewsCount(). Scrolling there lets a view holder be created for it.
        goods.scrollToPosition(rows.getHeaderViewsCount());
        waitFor(() -> goods.findViewHolderForAdapterPosition(rows.getHeaderViewsCount()) != null);
        goods.findViewHolderForAdapterPosition(rows.getHeaderViewsCount()).itemView.performClick();
        assertTrue(picker.isFinishing());
        waitFor(() -> chat.findViewById(R.id.goods_price) != null);
        List<Message> sent = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "13900000005");
        // The last history message is the card just sent. Its content is SimpleGoodsInfo JSON,
        // which supplies the expected price and name.
        GoodsMessage card = (GoodsMessage) sent.get(sent.size() - 1).getContent();
        SimpleGoodsInfo info = new Gson().fromJson(card.getContent(), SimpleGoodsInfo.class);
        assertEquals("￥" + info.getPrice(), text(chat, R.id.goods_price));
        assertEquals(info.getGoods_name(), text(chat, R.id.product_name));

        // Tapping the card opens the goods; the list sums the conversation up as 商品链接.
        ((View) chat.findViewById(R.id.product_name).getParent().getParent()).performClick();
        assertEquals(info.getId(), waitForStarted(chat, GoodsDetailActivity.class).getIntExtra("goods_id", 0));
        // The conversation just used is taken as index 0 of the list; it is the most recent one.
        assertEquals("商品链接", UIConversation.obtain(RongIMClient.getInstance().getConversationList().get(0))
                .getConversationContent().toString());
    }

    @Test
    public void goodsCardWhoseBodyIsNoGoodsIgnoresTheTap() {
        View card = new View(app());
        // A body that does not parse as goods must start nothing; the shadow application confirms
        // this by having no started activity queued.
        new GoodsMessageProvider().onItemClick(card, 0, new GoodsMessage("not a goods"), null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void noShopLinkOrGoodsPluginWithoutShopsAndBackFromLoneConversationGoesToSplash() {
        connect();
        // A shop id of 0 is set before opening, and with it neither the goods plugin nor the shop
        // link may appear.
        PrefereUtils.getInstance().setMyShopId(0);
        ConversationActivity chat = openConversation("13800000003");
        View content = chat.findViewById(R.id.rong_content);
        assertFalse(texts(content).contains("商品"));
        // The shop lookup leaves no visible trace when it ends, so settle waits before the link is
        // checked to still be GONE.
        settle();
        assertEquals(View.GONE, chat.findViewById(R.id.head_right_text_layout).getVisibility());

        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // One task holding one activity makes the conversation look like the only screen, so back
        // must start SplashActivity as well as finish it.
        task.numActivities = 1;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        chat.findViewById(R.id.head_left_text).performClick();
        waitForStarted(chat, SplashActivity.class);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void goodsCardScreenSendsFirstGoodsAsChatRow() {
        login();
        GoodsChatActivity screen = openFromHome("商品卡片");
        ViewGroup top = screen.findViewById(R.id.goods_chat_top);
        waitFor(() -> top.getChildCount() > 0);
        String price = text(top, R.id.goods_price);
        assertTrue(price.startsWith("￥"));
        ListView list = screen.findViewById(R.id.goods_chat_list);
        // Counting before and after the send shows exactly one row was added, at index before.
        int before = list.getAdapter().getCount();
        top.findViewById(R.id.send_order_text).performClick();
        assertEquals(before + 1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(before, null, list);
        assertTrue(row instanceof EaseChatRowGoods);
        assertEquals(price, text(row, R.id.goods_price));
    }

    private static View byText(View root, String text) {
        // Depth-first search for the first TextView whose text equals the argument exactly; null
        // if none matches. The loop condition also stops at views that are not groups.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = byText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        // Returns the first view in depth-first order that is an instance of type, the root
        // included, or null. The unchecked cast is guarded by isInstance.
        if (type.isInstance(v)) {
            return (T) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
