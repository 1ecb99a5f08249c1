package com.galmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galmevex.bean.BannerInfo;
import com.galmevex.bean.base.Result;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.GuideActivity;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.util.PrefereUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;

import java.util.List;

public class FrameTest extends AppTestBase {

    @Test
    public void apiCallbackSplitsServerErrorsFromData() {
        Object[] seen = new Object[1];
        ApiClient.getHomeApi().getAdList(ApiClient.toMap(new String[][]{{"city", ""}, {"position_id", "1"}}),
                new ApiCallback<List<BannerInfo>>() {
                    @Override
                    public void onApiSuccess(List<BannerInfo> data) {
                        seen[0] = data;
                    }
                });
        waitFor(() -> seen[0] != null);
        assertEquals("新鲜蔬菜", ((List<BannerInfo>) seen[0]).get(0).getName());

        // A reply with another code never reaches onApiSuccess; by default its message is shown.
        Result<String> refused = new Gson().fromJson("{code:401,message:'请先登录'}",
                new TypeToken<Result<String>>() {}.getType());
        new ApiCallback<String>() {
            @Override
            public void onApiSuccess(String data) {
                throw new AssertionError("not a success");
            }
        }.success(refused, null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guideEndsFirstStartAndGoesHome() {
        assertTrue(PrefereUtils.getInstance().isFirstOpen());
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        guide.findViewById(R.id.plain_action).performClick();
        assertFalse(PrefereUtils.getInstance().isFirstOpen());
        Intent next = org.robolectric.Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertFalse(BaseApp.isLogin());
    }
}
