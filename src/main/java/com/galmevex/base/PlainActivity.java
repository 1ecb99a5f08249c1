package com.galmevex.base;

import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.customctrls.CommonTitleBar;

/**
 * A screen that only shows a title and what it was opened with.
 */
public abstract class PlainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    protected void show(String title, String text) {
        CommonTitleBar titleBar = findViewById(R.id.title);
        titleBar.setTitleText(title);
        titleBar.setLeftTextClickListener(this);
        ((TextView) findViewById(R.id.plain_text)).setText(text);
    }
}
