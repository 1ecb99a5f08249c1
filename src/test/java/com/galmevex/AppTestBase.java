package com.galmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevex.global.AppConfig;
import com.galmevex.model.IndexIcon;
import com.galmevex.stubserver.StubServer;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.util.PrefereUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextWrapper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the server stand-in, started once on the port that
 * AppConfig.ENDPOINT names and reset to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(Integer.parseInt(AppConfig.ENDPOINT.replaceAll(".*:", "")));
        }
        server.reset();
    }

    /** Lets the main looper run until the condition holds, while replies arrive in the background. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next activity start, once there is one; a screen it names must be registered in the manifest. */
    protected static Intent waitForStarted(Context from) {
        ShadowContextWrapper starts = Shadow.extract(from);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = starts.getNextStartedActivity()) != null);
        return registered(next[0]);
    }

    /** The next activity start, which must open this screen. */
    protected static Intent waitForStarted(Context from, Class<?> screen) {
        Intent next = waitForStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The next start for a result; a screen it names must be registered in the manifest. */
    protected static ShadowActivity.IntentForResult startedForResult(Activity from) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", next);
        registered(next.intent);
        return next;
    }

    private static Intent registered(Intent intent) {
        if (intent.getComponent() != null) {
            assertNotNull(intent.getComponent().getClassName() + " is not registered in the manifest",
                    app().getPackageManager().resolveActivity(intent, 0));
        }
        return intent;
    }

    /** Sets up the screen the intent names, with that intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return (T) Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets up the screen the activity started next. */
    protected static <T extends Activity> T openNext(Context from) {
        return open(waitForStarted(from));
    }

    /** The labels of HomeActivity's entries, in order. */
    protected static List<String> entries(HomeActivity home) {
        GridView grid = home.findViewById(R.id.home_grid);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            labels.add(((IndexIcon) grid.getAdapter().getItem(i)).getIconStr());
        }
        return labels;
    }

    /** Taps HomeActivity's entry with this label. */
    protected static void tapEntry(HomeActivity home, String label) {
        int i = entries(home).indexOf(label);
        assertTrue("no entry " + label, i >= 0);
        ((GridView) home.findViewById(R.id.home_grid)).performItemClick(null, i, i);
    }

    /** Opens HomeActivity, taps the entry with this label and returns the start it makes. */
    protected static Intent homeEntry(String label) {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        tapEntry(home, label);
        return waitForStarted(home);
    }

    /** Opens HomeActivity, taps the entry with this label and sets up the screen it starts. */
    protected static <T extends Activity> T openFromHome(String label) {
        return open(homeEntry(label));
    }

    /** Rows of the list, not counting its headers and footers. */
    protected static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    /** Row i as the list's adapter draws it. */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The view of adapter position i once the list is laid out on a tall screen, or null. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Whether a visible TextView under the view shows this text. */
    protected static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    protected static String waitForToast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void login() {
        PrefereUtils prefs = PrefereUtils.getInstance();
        prefs.setToken("seed-token-1");
        prefs.setLastPhone("13800000001");
        prefs.setMyShopId(1);
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
