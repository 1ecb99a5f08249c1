/*
 * Robolectric tests for two of the user's own list screens, both reached after login(): the
 * feedback list and the points history. The points test reads each month row's totals and the
 * nested ListView of that month's entries. It then reopens the history with the LUCKY score type
 * to check that the month totals are hidden there.
 */
package com.galmevex.otherlists;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmevex.AppTestBase;
import com.galmevex.R;
import com.galmevex.enumerate.ScoreType;
import com.galmevex.ui.activity.feedback.MyFeedbackActivity;
import com.galmevex.ui.activity.mine.PointsHistoryActivity;

import org.junit.Test;

public class MineListsTest extends AppTestBase {

    @Test
    public void myFeedbackListsMyShopsFeedbackAndOpensOne() {
        login();
        MyFeedbackActivity feedback = openFromHome("我的反馈");
        ListView list = feedback.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 2);
        View newest = row(list, 0);
        assertEquals("提现什么时候到账？", text(newest, R.id.question_name));
        // Only the newest feedback shows its flag; the older row's flag is GONE.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.flag).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.flag).getVisibility());

        newest.performClick();
        // The feedback screen opened by the tap echoes the question text.
        assertEquals("提现什么时候到账？", text((Activity) openNext(feedback), R.id.plain_text));
    }

    @Test
    public void pointsHistoryGroupsMyPointsByMonth() {
        login();
        PointsHistoryActivity points = openFromHome("积分记录");
        ListView list = points.findViewById(R.id.list_view);
        waitFor(() -> rows(list) == 2);
        View may = row(list, 0);
        assertEquals("2024-05", text(may, R.id.month_text));
        // The May row shows 25 points in total and 10 used.
        assertEquals("25", text(may, R.id.month_total_points));
        assertEquals("10", text(may, R.id.month_use_points));
        assertEquals(View.VISIBLE, may.findViewById(R.id.month_point_container).getVisibility());
        ListView entries = may.findViewById(R.id.list);
        // Each month row holds its own nested ListView. May has three entries, with the 10-point
        // deduction first.
        assertEquals(3, entries.getAdapter().getCount());
        View spent = entries.getAdapter().getView(0, null, entries);
        assertEquals("积分抵扣", text(spent, R.id.item_type));
        assertEquals("-10", text(spent, R.id.points_text));
        TextView earned = entries.getAdapter().getView(1, null, entries).findViewById(R.id.points_text);
        assertEquals("+20", earned.getText().toString());
        // Earned points are signed with + and drawn in the orange_1 colour.
        assertEquals(ContextCompat.getColor(app(), R.color.orange_1), earned.getCurrentTextColor());
        assertEquals("2024-04", text(row(list, 1), R.id.month_text));

        // The 福益 (LUCKY) history hides the month totals.
        PointsHistoryActivity lucky = open(new Intent(app(), PointsHistoryActivity.class).putExtra("score_type", ScoreType.LUCKY));
        ListView luckyList = lucky.findViewById(R.id.list_view);
        waitFor(() -> rows(luckyList) == 2);
        // The LUCKY history lists the same two months, but each month's totals container is GONE.
        assertEquals(View.GONE, row(luckyList, 0).findViewById(R.id.month_point_container).getVisibility());
    }
}
