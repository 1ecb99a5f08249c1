/*
 * Supplies banner pages as zoomable PhotoViews built in createView, then filled by UpdateUI
 * through BaseUtils.glideAdImage, so createView must run before UpdateUI.
 */
package com.galmevex.ui.holderview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bm.library.PhotoView;
import com.galmevex.util.BaseUtils;

public class PhotoViewHolderView implements Holder<String> {

    /**
     * Assigned in createView and reused by each later UpdateUI call.
     */
    private PhotoView mView;

    @Override
    public View createView(Context context) {
        // 你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
        mView = new PhotoView(context);
        mView.enable();
        mView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return mView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        BaseUtils.glideAdImage(data, mView);
    }
}
