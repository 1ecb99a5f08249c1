package com.galmevex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.global.BaseApp;
import com.galmevex.model.IndexIcon;
import com.galmevex.rongim.RongImHelper;
import com.galmevex.rongim.activity.ConversationListActivity;
import com.galmevex.stubserver.Db;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.LoginActivity;
import com.galmevex.util.PrefereUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ChatTest extends AppTestBase {

    private static final String PHONE = "13800000001";

    private static String cachedImToken() {
        return PrefereUtils.getInstance().getRongImToken(PHONE);
    }

    /** Lets replies arrive for a while, for a request whose failure shows nothing. */
    private static void settle() {
        long end = System.currentTimeMillis() + 800;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Texts of every TextView under the view, in order. */
    private static List<String> texts(View v) {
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

    private static void openHomeEntry(HomeActivity home, String label) {
        GridView grid = home.findViewById(R.id.home_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((IndexIcon) grid.getAdapter().getItem(i)).getIconStr().equals(label)) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    private static void connect() {
        login();
        RongImHelper.getToken();
        waitFor(() -> !cachedImToken().isEmpty());
    }

    @Test
    public void loginConnectsWithIssuedTokenAndStartReusesIt() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> !cachedImToken().isEmpty());
        List<com.google.gson.JsonObject> issued = server.db().table("im_tokens");
        assertEquals(1, issued.size());
        assertEquals(PHONE, Db.str(issued.get(0), "userId"));
        assertEquals(Db.str(issued.get(0), "token"), cachedImToken());

        // The next start connects with the cached token: no new one is asked for.
        ((BaseApp) app()).onCreate();
        settle();
        assertEquals(1, server.db().table("im_tokens").size());
        assertEquals(Db.str(issued.get(0), "token"), cachedImToken());
    }

    @Test
    public void refusedTokenIsClearedAndBadSignatureGetsNone() {
        login();
        PrefereUtils.getInstance().saveRongImToken(PHONE, "unknown-token");
        RongImHelper.getToken();
        waitFor(() -> !cachedImToken().isEmpty() && !cachedImToken().equals("unknown-token"));
        assertEquals(1, server.db().table("im_tokens").size());

        // A server that holds another secret for the app key refuses the signature: no token.
        server.db().table("im_apps").get(0).addProperty("app_secret", "other-secret");
        PrefereUtils.getInstance().saveRongImToken(PHONE, "");
        RongImHelper.getToken();
        settle();
        assertEquals(1, server.db().table("im_tokens").size());
        assertEquals("", cachedImToken());
    }

    @Test
    public void conversationListRemindsDiscussionsOnlyAndOpensConversation() {
        connect();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        openHomeEntry(home, "会话");
        ConversationListActivity screen = Robolectric.buildActivity(ConversationListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = find(screen.findViewById(R.id.conversation_list_content), ListView.class);
        shadowOf(list).populateItems();
        // Latest first: the discussion (unread shown as a dot only), then the two private chats (counted).
        assertEquals(List.of("d1", "本周一起拼单吗", "●"), texts(list.getChildAt(0)));
        assertEquals(List.of("13900000002", "需要可以直接下单", "2"), texts(list.getChildAt(1)));
        assertEquals(List.of("13800000003", "请问有土豆吗", "1"), texts(list.getChildAt(2)));

        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("rong://com.ralmelor/conversation/private?targetId=13900000002&title=13900000002",
                open.getData().toString());
        assertEquals("com.galmevex.rongim.activity.ConversationActivity",
                app().getPackageManager().resolveActivity(open, 0).activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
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
