/*
 * Tests SplashActivity. Its ad, taken from the first row of the server's ads table, opens goods
 * detail, shop detail or a web page by link_type, passing link in a named extra. Tapping the ad
 * stops the countdown, and an empty table shows the default picture. The countdown's end, or a tap
 * on it, leads to GuideActivity on first open and to HomeActivity after that.
 */
package com.galmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.galmevex.ui.activity.GuideActivity;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.SplashActivity;
import com.galmevex.ui.activity.WebPageActivity;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.util.PrefereUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashTest extends AppTestBase {

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static ImageView adView(SplashActivity splash) {
        return splash.findViewById(R.id.iv_advertise_img);
    }

    @Test
    public void tappingTheAdOpensWhatItLinksTo() {
        // Each case lists the link_type, the link, the expected screen and the extra that must
        // carry the link.
        String[][] cases = {{"1", "7", GoodsDetailActivity.class.getName(), "goods_id"},
                {"2", "5", ShopDetailActivity.class.getName(), "shop_id"},
                {"3", "http://127.0.0.1/page", WebPageActivity.class.getName(), "url"}};
        for (String[] c : cases) {
            // The first ad row is edited in place before each launch; the server is reset only
            // between tests, so each case overwrites the previous one.
            JsonObject ad = server.db().table("ads").get(0);
            ad.addProperty("link_type", c[0]);
            ad.addProperty("link", c[1]);
            SplashActivity splash = launch();
            // The ad gets its click listener only once the server's reply has arrived.
            waitFor(() -> adView(splash).hasOnClickListeners());
            adView(splash).performClick();
            Intent opened = waitForStarted(splash);
            assertEquals(c[2], opened.getComponent().getClassName());
            // String.valueOf compares the extra as text, whatever type it was put in as.
            assertEquals(c[1], String.valueOf(opened.getExtras().get(c[3])));
            // The countdown was stopped: nothing else opens while the ad's screen shows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(null, shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void withNoAdTheDefaultPictureShows() {
        // With the ads table emptied, the server returns no ad.
        server.db().table("ads").clear();
        SplashActivity splash = launch();
        waitFor(() -> adView(splash).getDrawable() != null);
        // getCreatedFromResId names the resource the drawable was loaded from.
        assertEquals(R.mipmap.splash, shadowOf(adView(splash).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void countdownEndLeadsToTheGuideOnFirstOpenElseHome() {
        SplashActivity first = launch();
        // Advancing the looper clock by 4 seconds ends the countdown without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitForStarted(first, GuideActivity.class);
        assertTrue(first.isFinishing());

        // first_open is now false, so the same path must lead home.
        PrefereUtils.getInstance().setFirstOpen(false);
        SplashActivity later = launch();
        // Tapping the countdown text skips straight to the next screen.
        later.findViewById(R.id.tv_advertise_count_down).performClick();
        waitForStarted(later, HomeActivity.class);
    }
}
