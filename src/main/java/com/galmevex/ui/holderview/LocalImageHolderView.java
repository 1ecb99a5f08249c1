/*
 * Supplies banner pages showing local image files: createView builds one zoomable PhotoView, and
 * UpdateUI loads a file path into it, so createView must run first.
 */
package com.galmevex.ui.holderview;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bm.library.PhotoView;

import java.io.File;

public class LocalImageHolderView implements Holder<String> {

    private PhotoView mView;

    @Override
    public View createView(Context context) {
        // 你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
        mView = new PhotoView(context);
        // Turns on the PhotoView's pinch-zoom gestures.
        mView.enable();
        mView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return mView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // The data string is taken as a filesystem path and wrapped as a file Uri.
        Uri uri = Uri.fromFile(new File(data));
        mView.setImageURI(uri);
    }
}
