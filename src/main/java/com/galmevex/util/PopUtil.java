/*
 * Builds small text menus as a vertical LinearLayout of TextViews inside a PopupWindow dropped
 * below the anchor view. Each public menu supplies its labels and an Item that turns the tapped
 * row's index into a listener call. One popup is kept in the static sPop: every show first
 * dismisses the previous one, and dismissPop closes whichever is current. A tap closes the menu
 * before running its item by default; the month menu leaves it open for its listener.
 */
package com.galmevex.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.ui.activity.HomeActivity;

/**
 * The app's small popup menus, shown under the view that opened them.
 */
public class PopUtil {

    /**
     * One callback per sort row, in the row order 0, 1, 2.
     */
    public interface OnPopSortClick {
        void onClickCommon();

        void onClickPriceAsc();

        void onClickPriceDesc();
    }

    /**
     * Receives the chosen month count, from 1 to 12.
     */
    public interface Month {
        void month(int month);
    }

    /**
     * Shared by every menu, so opening one menu closes any other still showing.
     */
    private static PopupWindow sPop;

    /** The title bar's more menu: one entry, 首页, back to the home hub. */
    public static void showPopupMsg(final Activity activity, View anchor) {
        show(activity, anchor, new String[]{"首页"}, new Item() {
            @Override
            public void click(int index) {
                // CLEAR_TOP clears the screens above an existing HomeActivity in the task instead
                // of stacking another copy on top.
                activity.startActivity(new Intent(activity, HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
    }

    public static void showPopupSort(Activity activity, View anchor, final OnPopSortClick listener) {
        show(activity, anchor, new String[]{"综合排序", "价格从低到高", "价格从高到低"}, new Item() {
            @Override
            public void click(int index) {
                // Only three labels exist, so any index other than 0 or 1 is the last row and
                // means price descending.
                if (index == 0) {
                    listener.onClickCommon();
                } else if (index == 1) {
                    listener.onClickPriceAsc();
                } else {
                    listener.onClickPriceDesc();
                }
            }
        });
    }

    /** Months 1 to 12; the listener closes the popup itself (dismissPop). */
    public static void showPopupMounth(Activity activity, View anchor, final Month listener) {
        String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
            // Index 0 is labelled "1个月" and index 11 is labelled "12个月".
            months[i] = (i + 1) + "个月";
        }
        show(activity, anchor, months, new Item() {
            @Override
            public void click(int index) {
                // The row index is zero-based, so row 0 reports month 1.
                listener.month(index + 1);
            }
        }, false);
    }

    public static void dismissPop() {
        if (sPop != null && sPop.isShowing()) {
            sPop.dismiss();
        }
    }

    private interface Item {
        void click(int index);
    }

    private static void show(Activity activity, View anchor, String[] labels, Item item) {
        show(activity, anchor, labels, item, true);
    }

    private static void show(Activity activity, View anchor, String[] labels, final Item item,
                             final boolean dismissOnClick) {
        // Closing the earlier popup first means no window is left showing once sPop points at the
        // new one.
        dismissPop();
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.color.white);
        for (int i = 0; i < labels.length; i++) {
            // A final copy of i gives each row's listener its own index.
            final int index = i;
            TextView label = new TextView(activity);
            label.setText(labels[i]);
            label.setTextColor(activity.getResources().getColor(R.color.black_2));
            // Padding is given in raw pixels, not dp.
            label.setPadding(32, 24, 32, 24);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the item runs. If an item opens another popup,
                    // this dismiss has already happened and cannot close the new one.
                    if (dismissOnClick) {
                        dismissPop();
                    }
                    item.click(index);
                }
            });
            list.addView(label);
        }
        // The final argument makes the window focusable, so it takes the touches and the back key
        // while it shows.
        sPop = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background, here transparent, is needed on some Android releases for outside
        // touches to close the popup.
        sPop.setBackgroundDrawable(new ColorDrawable(0));
        sPop.setOutsideTouchable(true);
        sPop.showAsDropDown(anchor);
    }
}
