package com.galmevex.ui.activity.topic;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.galmevex.R;
import com.galmevex.base.PlainActivity;

import java.util.ArrayList;

/**
 * The pictures picked for a new post, one at a time from "currentItem"; the current one can be
 * deleted. Leaving returns result code 1000 with the remaining "pics".
 */
public class PhotoGalleryActivity extends PlainActivity {

    public static final int RESULT_PICS = 1000;

    private ArrayList<String> mPics;
    private int mCurrent;

    @Override
    @SuppressWarnings("unchecked")
    protected void initUI() {
        mPics = (ArrayList<String>) getIntent().getSerializableExtra("pics");
        mCurrent = getIntent().getIntExtra("currentItem", 0);
        Button delete = findViewById(R.id.plain_action);
        delete.setText("删除");
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPics.remove(mCurrent);
                if (mPics.isEmpty()) {
                    onBackPressed();
                    return;
                }
                mCurrent = Math.min(mCurrent, mPics.size() - 1);
                showCurrent();
            }
        });
        showCurrent();
    }

    private void showCurrent() {
        show((mCurrent + 1) + "/" + mPics.size(), mPics.get(mCurrent));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_left_text) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_PICS, new Intent().putExtra("pics", mPics));
        finish();
    }
}
