/*
 * Shows the picture paths from "pics" in a banner, keeps the page on screen in mCurrent and lets
 * the user delete it. showPages rebuilds the banner from mPics after each delete and updates the
 * counter text. onBackPressed is the one exit, used by the back button and by deleting the last
 * picture, and it returns the current list every time.
 */
package com.galmevex.ui.activity.topic;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.galmevex.R;
import com.galmevex.base.BaseActivity;
import com.galmevex.ui.holderview.LocalImageHolderView;

import java.util.ArrayList;

/**
 * Pages through the pictures picked for a new post, from "currentItem"; the page shown can be
 * deleted. Leaving returns result code 1000 with the remaining "pics".
 */
public class PhotoGalleryActivity extends BaseActivity {

    /**
     * The caller checks for this code instead of RESULT_OK.
     */
    public static final int RESULT_PICS = 1000;

    private ArrayList<String> mPics;
    private int mCurrent;
    private ConvenientBanner<String> mBanner;
    private TextView mName;

    @Override
    protected int getLayoutId() {
        return R.layout.photo_gallery_activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initUI() {
        mPics = (ArrayList<String>) getIntent().getSerializableExtra("pics");
        mCurrent = getIntent().getIntExtra("currentItem", 0);
        mBanner = findViewById(R.id.convenient_banner);
        mName = findViewById(R.id.img_name);
        mBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps mCurrent on the page that is shown, so delete removes that picture.
                mCurrent = position;
                mName.setText((mCurrent + 1) + "/" + mPics.size());
            }
        });
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.delete_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPics.remove(mCurrent);
                if (mPics.isEmpty()) {
                    onBackPressed();
                } else {
                    // Stays on the same index, which now holds the next picture. Deleting the last
                    // of three pictures (index 2) moves to index 1.
                    showPages(Math.min(mCurrent, mPics.size() - 1));
                }
            }
        });
        showPages(mCurrent);
    }

    /**
     * Rebuilds the pages from mPics and moves to current. The counter is 1-based: index 0 of two
     * pictures shows 1/2.
     */
    private void showPages(int current) {
        mBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, mPics).setcurrentitem(current);
        mCurrent = current;
        mName.setText((mCurrent + 1) + "/" + mPics.size());
    }

    @Override
    public void onBackPressed() {
        // Returns the same list minus any deletions, so the caller can replace its pictures with
        // it.
        setResult(RESULT_PICS, new Intent().putExtra("pics", mPics));
        finish();
    }
}
