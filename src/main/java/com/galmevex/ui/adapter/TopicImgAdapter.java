/*
 * Grid adapter over a topic's picture URLs, plus one extra cell for the video thumbnail when the
 * topic has a video URL. Every cell is an ImageView loaded through Glide.
 */
package com.galmevex.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galmevex.R;
import com.galmevex.bean.TopicListBean;
import com.galmevex.util.BaseUtils;

/**
 * A topic's pictures in a grid, followed by its video's thumbnail when it has a video.
 */
public class TopicImgAdapter extends BaseAdapter {

    private final Context mContext;
    private final String[] mPics;
    private final TopicListBean.DataBean mBean;

    public TopicImgAdapter(Context context, String[] pics, TopicListBean.DataBean bean) {
        mContext = context;
        mPics = pics;
        mBean = bean;
    }

    private boolean hasVideo() {
        return !TextUtils.isEmpty(mBean.getVideo_url());
    }

    @Override
    public int getCount() {
        // Three pictures and a video give four cells, and getItem then maps position 3 to the
        // thumbnail.
        return mPics.length + (hasVideo() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < mPics.length ? mPics[position] : mBean.getVideo_thumbnail();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item layout's root must be an ImageView, because both reused and newly inflated
        // views are cast to it.
        ImageView view = (ImageView) (convertView != null ? convertView
                : View.inflate(mContext, R.layout.topic_img_item, null));
        BaseUtils.glide((String) getItem(position), view);
        return view;
    }
}
