/*
 * Banner page holder. createView builds a center-cropped ImageView and keeps it, and UpdateUI
 * loads the page's URL into it, so createView must run first on each holder.
 */
package com.galmevex.ui.holderview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.galmevex.util.BaseUtils;

/**
 * A banner page showing one picture by its URL.
 */
public class HolderView implements Holder<String> {

    private ImageView mView;

    @Override
    public View createView(Context context) {
        mView = new ImageView(context);
        mView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        BaseUtils.glideAdImage(data, mView);
    }
}
