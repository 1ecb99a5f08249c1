/*
 * Tests app-wide pieces under Robolectric. These cover the guide's first-start flag, the WeChat
 * callback screen closing itself, BaseApp.backHome finishing screens, CommonTitleBar reading its
 * layout attributes, and an image upload round trip to the test server. Each test starts from the
 * server data that AppTestBase resets.
 */
package com.galmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.galmevex.bean.PicturesBean;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.global.BaseApp;
import com.galmevex.network.UploadFileApi;
import com.galmevex.ui.activity.WebPageActivity;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.zhy.http.okhttp.callback.StringCallback;
import com.galmevex.ui.activity.GuideActivity;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.util.PrefereUtils;

import com.google.gson.Gson;
import com.ralmelor.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import okhttp3.Call;

public class FrameTest extends AppTestBase {

    @Test
    public void guideEndsFirstStartAndGoesHome() {
        // Fresh preferences hold no first_open key, so the default true applies.
        assertTrue(PrefereUtils.getInstance().isFirstOpen());
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        // The flag must already be cleared when the tap returns, before the home start is awaited.
        guide.findViewById(R.id.plain_action).performClick();
        assertFalse(PrefereUtils.getInstance().isFirstOpen());
        waitForStarted(guide, HomeActivity.class);
        assertTrue(guide.isFinishing());
        // Leaving the guide goes home as a guest.
        assertFalse(BaseApp.isLogin());
    }

    @Test
    public void weChatCallbackCloses() {
        Intent fromWeChat = new Intent().putExtra("_wxapi_command_type", 1);
        // The intent only carries a command type; the screen must finish while handling it during
        // setup.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void backHomeFinishesEveryScreenButHome() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Screens set up after home stay alive until backHome finishes all of them except home.
        WebPageActivity web = Robolectric.setupActivity(WebPageActivity.class);
        GoodsDetailActivity goods = Robolectric.setupActivity(GoodsDetailActivity.class);
        BaseApp.backHome();
        assertTrue(web.isFinishing() && goods.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void titleBarTakesItsLookFromLayoutAttributes() {
        // showMsg true shows setting_img, while msgIcon false hides msg_img; right text and title
        // come from their own attributes.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ctb04_showRightText, "true")
                .addAttribute(R.attr.ctb05_rightText, "发布")
                .addAttribute(R.attr.ctb03_showMsg, "true")
                .addAttribute(R.attr.ctb06_msgIcon, "false")
                .addAttribute(R.attr.ctb08_title, "标题").build();
        CommonTitleBar bar = new CommonTitleBar(app(), attrs);
        assertEquals("标题", bar.getTitleText().toString());
        assertEquals("发布", text(bar, R.id.head_right_text));
        assertEquals(View.VISIBLE, bar.findViewById(R.id.head_right_text_layout).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.setting_img).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.msg_img).getVisibility());

        // The search flag swaps the plain header for the search header.
        CommonTitleBar search = new CommonTitleBar(app(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ctb00_searchHeader, "true").build());
        assertEquals(View.VISIBLE, search.findViewById(R.id.header_with_search).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.header).getVisibility());
    }

    @Test
    public void uploadStoresPicturesAndAnswersTheirUrls() throws Exception {
        // Uploads need the stored login token.
        login();
        File picture = File.createTempFile("pic", ".png");
        // Exactly three bytes, so the later read of the served file can check its length.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Slot 0 takes the single-upload reply and slot 1 the array-upload reply.
        String[] reply = new String[2];
        UploadFileApi.uploadImage(picture, callback(reply, 0));
        UploadFileApi.uploadImageArray(Collections.singletonList(picture.getPath()), callback(reply, 1));
        // Both replies arrive on background threads; waitFor keeps the main looper running until
        // both slots are filled.
        waitFor(() -> reply[0] != null && reply[1] != null);
        String url = UploadFileApi.getUploadResponse(reply[0]).get(0);
        assertEquals(url.replaceAll("/[^/]*$", ""), new Gson().fromJson(reply[1], PicturesBean.class)
                .getData().get(0).getUrl().replaceAll("/[^/]*$", ""));
        // Fetching the returned URL proves the server stored and serves the uploaded bytes.
        try (InputStream in = new URL(url).openStream()) {
            // A read into an 8-byte buffer returns 3, the length of the file.
            assertEquals(3, in.read(new byte[8]));
        }
    }

    /**
     * An error also fills the slot, so waitFor ends and the reply parsing then fails, instead of
     * the wait timing out.
     */
    private static StringCallback callback(String[] reply, int index) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                reply[index] = "error " + e;
            }

            @Override
            public void onResponse(String response, int id) {
                reply[index] = response;
            }
        };
    }
}
