/*
 * Displays a thumbnail loaded by BaseUtils.glide and the video address as text under a titled bar.
 * The canDelete flag travels in the intent: it decides both how start launches the screen and
 * whether the delete view is visible.
 */
package com.galmevex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.customctrls.CommonTitleBar;
import com.galmevex.util.BaseUtils;

/**
 * Shows a video's thumbnail and address. Opened with canDelete, it is started for result 4119 and
 * its delete action returns RESULT_OK.
 */
public class VideoPlayerActivity extends BaseActivity {

    /**
     * The request code passed to startActivityForResult, so the opener can match the delete result
     * to this screen.
     */
    public static final int REQUEST_VIDEO_PLAYER = 4119;

    public static void start(Activity activity, String thumbUrl, String videoUrl, boolean canDelete) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("thumb", thumbUrl);
        intent.putExtra("url", videoUrl);
        intent.putExtra("canDelete", canDelete);
        // Only a deletable video needs a result, so only then is the screen started for result; a
        // plain start would deliver no RESULT_OK to the opener.
        if (canDelete) {
            activity.startActivityForResult(intent, REQUEST_VIDEO_PLAYER);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_player_activity;
    }

    @Override
    protected void initUI() {
        CommonTitleBar title = findViewById(R.id.title);
        title.setTitleText("视频");
        title.setLeftTextClickListener(this);
        BaseUtils.glide(getIntent().getStringExtra("thumb"), (ImageView) findViewById(R.id.video_thumb));
        ((TextView) findViewById(R.id.video_url)).setText(getIntent().getStringExtra("url"));
        View delete = findViewById(R.id.video_delete);
        // The extra defaults to false, so an intent without it hides the delete view.
        delete.setVisibility(getIntent().getBooleanExtra("canDelete", false) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK alone signals deletion; leaving by back keeps Android's default
                // cancelled result.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
