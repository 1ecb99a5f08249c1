package com.galmevex.otherlists;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.model.IndexIcon;
import com.galmevex.ui.activity.HomeActivity;

import org.robolectric.Robolectric;

/**
 * Opens the area's screens the way the home grid does, and reads their rows.
 */
abstract class ListsTestBase extends AppTestBase {

    /** Taps the home entry with this label and starts the screen it asks for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openFromHome(String label) {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        GridView grid = home.findViewById(R.id.home_grid);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((IndexIcon) grid.getItemAtPosition(i)).getIconStr().equals(label)) {
                grid.performItemClick(null, i, i);
            }
        }
        return (T) start(shadowOf(home).getNextStartedActivity());
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Rows of the list, not counting its footer. */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    /** Row i as the list's adapter draws it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
