/*
 * Hosts a RongIM ConversationFragment for one chat target, reading the target id, title and
 * conversation type from the launching intent's data URI. It queries the shop API and, when the
 * target owns a shop, shows a header button that opens it. It registers with EventBus so that a
 * sticky RongImSendGoodsEvent is sent to the target as a goods message. Back navigation goes to
 * the fragment first; otherwise the activity finishes, opening SplashActivity first when it is the
 * only activity.
 */
package com.galmevex.rongim.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.hyphenate.util.EasyUtils;
import com.galmevex.R;
import com.galmevex.bean.goods.SimpleGoodsInfo;
import com.galmevex.bean.shop.ShopId;
import com.galmevex.chat.EmUtils;
import com.galmevex.event.RongImSendGoodsEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.SplashActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.util.LogKw;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 融云会话页面
 */
public class ConversationActivity extends BaseActivity{
    /**
     * Stays null when the intent has no data, which is why onKeyDown checks it.
     */
    ConversationFragment fragment;
    private String mTargetId;
    private String TAG = ConversationActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);

        Intent intent = getIntent();
        if (intent == null || intent.getData() == null) {
            return;
        }

        // mTargetId is set only past the null check above, so getTargetId returns null for an
        // intent without data.
        mTargetId=intent.getData().getQueryParameter("targetId");
        EmUtils.addCvs(mTargetId);
        String title =intent.getData().getQueryParameter("title");
        LogKw.e(title);
        setTitle(title);
        // The last path segment gives the type; for example, ".../conversation/private" becomes
        // PRIVATE. A segment that matches no enum constant makes valueOf throw
        // IllegalArgumentException.
        enterFragment(Conversation.ConversationType.valueOf(intent.getData()
            .getLastPathSegment().toUpperCase(Locale.US)), mTargetId);

        //只有店铺才显示
        isShop();
        // A sticky event posted before this point is delivered right after registering, on the
        // main thread.
        EventBus.getDefault().register(this);

    }

    private void isShop(){
        //查询对方是否有店铺，有则显示店铺入口
        ApiClient.getShopApi().getShopId(ApiClient.toMap(new String[][]{
                {"token", BaseApp.getToken()},
                {"username", mTargetId}}),new ApiCallback<ShopId>() {
            @Override
            public void onApiSuccess(final ShopId data) {
                // Only a positive shop_id shows the header entry; zero or a negative value hides
                // it. Failures reach only the ApiCallback base, so the entry keeps its initial
                // visibility.
                if (data.shop_id > 0) {
                    mHeadRightText.setVisibility(View.VISIBLE);
                    mHeadRightText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShopDetailActivity.start(ConversationActivity.this,data.shop_id);
                        }
                    });
                } else {
                    mHeadRightText.setVisibility(View.GONE);
                }
            }
        });
    }

    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
         fragment = new ConversationFragment();

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
            .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
            .appendQueryParameter("targetId", mTargetId).build();

        fragment.setUri(uri);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_content, fragment);
        // commitAllowingStateLoss avoids an IllegalStateException if state is already saved, at
        // the cost of possibly losing this transaction on restore.
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RongImSendGoodsEvent event) {
        // Removing the sticky event keeps it from being resent when a conversation registers again
        // later.
        EventBus.getDefault().removeStickyEvent(event);
        SimpleGoodsInfo goodsInfo = event.getSimpleGoodsInfo();
        if (goodsInfo != null) {
            // The callbacks are empty, so send progress, success and errors are all ignored here.
            RongIM.getInstance().sendMessage(EmUtils.creatorGoodsMessage(goodsInfo,mTargetId), "商品消息",
                null,new IRongCallback.ISendMediaMessageCallback() {
                    @Override
                    public void onProgress(Message message, int progress) {
                    }

                    @Override
                    public void onCanceled(Message message) {
                    }

                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
        }
    }

    public String getTargetId(){
        return mTargetId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHeadLeftButtonClick(View v) {
        // Starts SplashActivity before finishing when EasyUtils reports this as the only activity,
        // so leaving the chat does not close the app.
        if(EasyUtils.isSingleActivity(this)){
            Intent intent  = new Intent(this,SplashActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A true result from onBackPressed means the fragment used the key itself, so the
            // activity stays open.
            if (fragment == null || !fragment.onBackPressed()){  //会话页面返回逻辑
                if(EasyUtils.isSingleActivity(this)){
                    Intent intent  = new Intent(this,SplashActivity.class);
                    startActivity(intent);
                }
                finish();
            }
            // The back key is always consumed here, so super never handles it as well.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
