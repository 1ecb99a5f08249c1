/*
 * Shows a launch screen with a countdown and an ad image requested for the current city, then
 * moves to the guide or home screen. onCreate makes this activity the countdown view's click and
 * cancel listener and requests the ad; onResume restarts the countdown each time. When the cancel
 * callback arrives, toNext picks the next screen, unless a tap on the ad has opened a goods, shop
 * or web page. In that case mIsStartOther blocks that path, and onRestart calls toNext when the
 * user comes back.
 */
package com.galmevex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.jaeger.library.StatusBarUtil;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.bean.BannerInfo;
import com.galmevex.customctrls.CountDownView;
import com.galmevex.enumerate.AdType;
import com.galmevex.enumerate.BannerLinkType;
import com.galmevex.global.AppConfig;
import com.galmevex.global.BaseApp;
import com.galmevex.network.ApiCallback;
import com.galmevex.network.ApiClient;
import com.galmevex.ui.activity.goods.GoodsDetailActivity;
import com.galmevex.ui.activity.shop.ShopDetailActivity;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.LogKw;
import com.galmevex.util.PrefereUtils;
import com.tencent.bugly.beta.Beta;

import java.util.List;

/**
 * <p>启动页面
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener,
        CountDownView.OnCancelListener {

    CountDownView mCountDownView;
    ImageView mImageView;

    /**
     * Set once an ad target has been opened and never cleared, so later countdown cancels,
     * including one from the countdown restarted in onResume after returning, do not navigate
     * again.
     */
    private boolean mIsStartOther;
    long oldTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtil.setTransparentForImageView(this, null);

        mCountDownView = findViewById(R.id.tv_advertise_count_down);
        mCountDownView.setOnCancelListener(this);
        mCountDownView.setOnClickListener(this);
        mImageView = findViewById(R.id.iv_advertise_img);
        oldTime = System.currentTimeMillis();
        getLauncher();
    }

    private void getLauncher() {
        ApiClient.getHomeApi().getAdList(ApiClient.toMap(new String[][]{
                {"city", BaseApp.getCityId()},
                {"position_id", AdType.LAUNCHER.getType()+""}}),new ApiCallback<List<BannerInfo>>() {
            @Override
            public void onApiSuccess(final List<BannerInfo> data) {
                // No ad (a null or empty list) falls back to the bundled splash image and leaves
                // the image without a click action.
                if(data==null || data.size()<1){
                    mImageView.setImageResource(R.mipmap.splash);
                    return;
                }
                BaseUtils.glideAdImage(AppConfig.getImageUrl(data.get(0).getPic()),mImageView);
                mImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the first ad is used. For goods and shop the link is parsed as an
                        // int id, and a link type matching none of the three branches does
                        // nothing.
                        String linkType = data.get(0).getLink_type();
                        String link = data.get(0).getLink();
                        if (BannerLinkType.GOODS.getValue().equals(linkType)) {
                            pauseThis();
                            GoodsDetailActivity.start(SplashActivity.this,Integer.parseInt(link));
                        } else if (BannerLinkType.SHOP.getValue().equals(linkType)) {
                            pauseThis();
                            ShopDetailActivity.start(SplashActivity.this,Integer.parseInt(link));
                        }else if(BannerLinkType.OTHER.getValue().equals(linkType)){
                            pauseThis();
                            WebPageActivity.start(SplashActivity.this,link,data.get(0).getName());
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from an ad target restarts this activity, and that is the moment it moves on
        // to the next screen.
        toNext();
    }

    private void pauseThis() {
        mIsStartOther = true;
        // The flag is set before the cancel, so if the countdown view reports that cancel to this
        // activity, cancel() returns early.
        mCountDownView.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        displayAdvertise();
        checkUpdate();
    }

    private void checkUpdate() {
        //检查更新
        if (Beta.getUpgradeInfo() == null) {
            //没有更新信息
            LogKw.e("无升级信息");
            return;
        }
    }

    private void displayAdvertise() {
        mCountDownView.setVisibility(View.VISIBLE);
        mCountDownView.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_advertise_count_down) {
            mCountDownView.cancel();
        }
    }

    private void toNext() {
        // Calling finish() after starting either screen takes the splash out of the back stack.
        if (PrefereUtils.getInstance().isFirstOpen()) {
            GuideActivity.start(this);
        } else {
            HomeActivity.start(this);
        }
        finish();
    }

    @Override
    public void cancel() {
        if (mIsStartOther) return;
        toNext();
    }
}
