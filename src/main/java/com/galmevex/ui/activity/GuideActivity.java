/*
 * Shows a fixed welcome page whose one visible button clears the stored first-open flag, opens the
 * home hub and finishes the guide, so back from the hub does not lead here again.
 */
package com.galmevex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.galmevex.R;
import com.galmevex.base.PlainActivity;
import com.galmevex.util.PrefereUtils;

/**
 * The first start's guide; its button ends the first start and goes home.
 */
public class GuideActivity extends PlainActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GuideActivity.class));
    }

    @Override
    protected void initUI() {
        show("欢迎", "欢迎使用");
        Button action = findViewById(R.id.plain_action);
        action.setText("开始使用");
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the hub is started, so it is already false whether or
                // not the rest of this handler completes.
                PrefereUtils.getInstance().setFirstOpen(false);
                HomeActivity.start(GuideActivity.this);
                finish();
            }
        });
    }
}
