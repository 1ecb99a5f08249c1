/*
 * Shows the confirmation screen after a store application is submitted. onCreate sets the layout
 * and binds the views itself, then wires the handlers. The title's right button opens the popup
 * menu and its left text closes the screen. The back-to-home text returns to the main screen and
 * asks for the first tab. Tapping the phone number dials the number shown.
 */
package com.galmevex.ui.activity.mine.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.event.HomeTabEvent;
import com.galmevex.global.BaseApp;
import com.galmevex.listenter.ViewPagerListener;
import com.galmevex.util.PopUtil;

import org.greenrobot.eventbus.EventBus;

public class StoreCertifySuccessActivity extends BaseActivity implements ViewPagerListener, View.OnClickListener {
    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.back_to_main)
    TextView back_to_main;
    @Bind(R.id.phone_num_text)
    TextView phone_num_text;

    /**
     * The layout is set and ButterKnife is bound here, before initData and initEvent. initEvent
     * needs the bound fields to be non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_apply_success_activity_layout);
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    private void initEvent() {
        title.setRightStyleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopUtil.showPopupMsg(StoreCertifySuccessActivity.this, findViewById(R.id.setting_img));
            }
        });
        // The left title text only finishes this screen. The form it came from has already
        // finished itself.
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreCertifySuccessActivity.this.finish();
            }
        });
        back_to_main.setOnClickListener(this);
        phone_num_text.setOnClickListener(this);
    }

    /**
     * Nothing is loaded for this screen. The phone number comes from the layout.
     */
    @Override
    protected void initData() {

    }

    /**
     * Required by ViewPagerListener. This screen has no pages, so the call does nothing.
     */
    @Override
    public void setCurrentItem(int page) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_to_main: {
                /**
                 * 返回首页并切换到第一个标签
                 */
                BaseApp.backHome();
                // The event is sticky, so it still reaches the home screen if that screen
                // subscribes after backHome returns.
                EventBus.getDefault().postSticky(new HomeTabEvent(0));
                break;
            }
            case R.id.phone_num_text: {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // ACTION_CALL places the call directly, without the dialer step, and on Android it
                // needs the CALL_PHONE permission. The number is the trimmed text of the view.
                intent.setData(Uri.parse("tel:" + phone_num_text.getText().toString().trim()));
                startActivity(intent);
                break;
            }
        }
    }
}
