/*
 * Hosts the all-goods fragment for the shop id in the extras and supplies its right-side filter
 * panel. The fragment calls showRightPop through OnRightPopListener. The brand and category picked
 * in the popup are passed back to the fragment through onSelectBrandId.
 */
package com.galmevex.ui.activity.shop;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.customctrls.popupwindow.RightPopupWindows;
import com.galmevex.listenter.OnRightPopListener;
import com.galmevex.ui.fragment.shop.FragmentQuanBuShangPin;

/**
 * Picks one goods of my shop ("shop_id") to send in a chat: the all-goods list in select mode,
 * whose tap posts the goods and closes this screen.
 */
public class ShopAllGoodsActivity extends BaseActivity implements OnRightPopListener {

    private FragmentQuanBuShangPin mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_all_goods;
    }

    @Override
    protected void initUI() {
        ((CommonTitleBar) findViewById(R.id.title)).setLeftTextClickListener(this);
        mFragment = FragmentQuanBuShangPin.newInstance(getIntent().getIntExtra("shop_id", 0), true, true, null);
        mFragment.setOnRightListener(this);
        loadRootFragment(R.id.fragment_container, mFragment);
    }

    /**
     * A new popup is built on each call and shown at the right edge over the fragment container.
     */
    @Override
    public void showRightPop() {
        final RightPopupWindows pop = new RightPopupWindows(this, new RightPopupWindows.OnNextClickListener() {
            @Override
            public void onGetBrandId(String brand_id, String categoryId) {
                mFragment.onSelectBrandId(brand_id, categoryId);
            }
        });
        pop.showAtLocation((View) findViewById(R.id.fragment_container), Gravity.RIGHT, 0, 0);
        pop.setWindowAlpa(true);
        // setWindowAlpa(true), called when the popup is shown, is undone with false on dismiss,
        // however the popup closes.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pop.setWindowAlpa(false);
            }
        });
    }
}
