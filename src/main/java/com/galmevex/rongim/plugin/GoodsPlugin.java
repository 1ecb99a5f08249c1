package com.galmevex.rongim.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.galmevex.R;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.event.RongImSendGoodsEvent;
import com.galmevex.ui.activity.shop.ShopAllGoodsActivity;
import com.galmevex.util.PrefereUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import org.greenrobot.eventbus.EventBus;

public class GoodsPlugin implements IPluginModule {

    private Fragment mFragment;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.chat_goods);
    }

    @Override
    public String obtainTitle(Context context) {
        return "商品";

    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        mFragment = currentFragment;
        Intent intent = new Intent(currentFragment.getActivity(), ShopAllGoodsActivity.class);
        intent.putExtra("shop_id", PrefereUtils.getInstance().getMyShopId());
        // Request code 4114 must match the check in onActivityResult, or the picked goods is never
        // handled.
        currentFragment.startActivityForResult(intent,4114);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick posts nothing. The chosen goods is not sent from here. It is posted on
        // the default EventBus, and only a registered subscriber gets it into the chat.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4114 && data != null) {
                SimpleGoodsInfo info = (SimpleGoodsInfo) data.getSerializableExtra("data");
                EventBus.getDefault().post(new RongImSendGoodsEvent(info));
            }
        }
    }

}
