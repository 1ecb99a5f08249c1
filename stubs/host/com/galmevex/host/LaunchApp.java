// The start command's host: runs the app under Robolectric (the host here) against the server
// stand-in, launching SplashActivity as the launcher would and printing what each screen shows
// while the launch moves on to HomeActivity. Run by the README's start command.
package com.galmevex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.global.AppConfig;
import com.galmevex.stubserver.StubServer;
import com.galmevex.ui.activity.GuideActivity;
import com.galmevex.ui.activity.HomeActivity;
import com.galmevex.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StubServer server = StubServer.start(Integer.parseInt(AppConfig.ENDPOINT.replaceAll(".*:", "")));
        System.out.println("server stand-in: " + server.url());
        Activity screen = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        while (true) {
            settle();
            print(screen);
            if (screen instanceof HomeActivity) {
                break;
            }
            if (screen instanceof GuideActivity) {
                Button action = screen.findViewById(com.galmevex.R.id.plain_action);
                System.out.println("  taps [" + action.getText() + "]");
                action.performClick();
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            for (int second = 0; next == null && second < 10; second++) {
                System.out.println("  ... 1 s");
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null) {
                System.out.println("nothing opened after 10 s");
                break;
            }
            System.out.println("-> opens " + next.getComponent().getShortClassName()
                    + (screen.isFinishing() ? " and closes " + screen.getClass().getSimpleName() : ""));
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    /** Lets replies from the server arrive and be shown. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        print(screen.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + "(picture " + ((ImageView) view).getDrawable().getIntrinsicWidth()
                    + "x" + ((ImageView) view).getDrawable().getIntrinsicHeight() + ")");
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list), indent + "  ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
