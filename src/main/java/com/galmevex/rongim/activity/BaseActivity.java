/*
 * Overrides setContentView so each IM screen's own layout is inflated into the content area of a
 * shared frame that holds a CommonTitleBar. It then wires the bar's left text to
 * onHeadLeftButtonClick. The header fields are only found there, so setTitle works only after
 * setContentView.
 */
package com.galmevex.rongim.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

/**
 * IM screens: the layout goes below a header with back, title and a right text that starts hidden.
 */
public class BaseActivity extends FragmentActivity {

    protected View mHeadRightText;
    private CommonTitleBar mHead;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.rong_base);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.rong_base_content));
        mHead = findViewById(R.id.rong_head);
        mHeadRightText = findViewById(R.id.head_right_text_layout);
        // Starts hidden. The field is protected so subclasses can show it.
        mHeadRightText.setVisibility(View.GONE);
        mHead.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeadLeftButtonClick(v);
            }
        });
    }

    public void setTitle(String title) {
        mHead.setTitleText(title);
    }

    public void onHeadLeftButtonClick(View v) {
        finish();
    }
}
