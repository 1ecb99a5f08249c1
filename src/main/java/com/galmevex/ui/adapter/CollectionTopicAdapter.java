/*
 * Binds each collected topic to a row through BaseQuickAdapter. The row shows the author, the
 * formatted add time, the title, the content and counts of views, replies and praises, plus a
 * praise icon that reflects whether it is praised. Taps on the type label, the row and the praise
 * area are registered as child clicks for the adapter's listener. Pictures and the optional video
 * go to a TopicImgAdapter inside a non-scrolling grid.
 */
package com.galmevex.ui.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmevex.R;
import com.galmevex.bean.TopicListBean;
import com.galmevex.customctrls.NoScrollGridView;
import com.galmevex.ui.activity.jinxiaocun.bean.CoolctionTopicBean;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.DateUtils;

/**
 * 我的收藏Adapter
 */
public class CollectionTopicAdapter extends BaseQuickAdapter<CoolctionTopicBean.DataBean, BaseViewHolder> {
    public CollectionTopicAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder holder, CoolctionTopicBean.DataBean item) {
        // add_time is turned into a string and parsed as a long, so numeric and text values both
        // reach getDateByTimestamp.
        holder.setText(R.id.tv_nickname, item.getUser_nickname())
                .setText(R.id.tv_updatetime, DateUtils.getDateByTimestamp(Long.parseLong(item.getAdd_time()+"")))
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_liulan, item.getView_num() + "")
                .setText(R.id.tv_huifu, item.getReply_num() + "")
                .setText(R.id.applaud_num, item.getPraise_num() + "")
                .setVisible(R.id.iv_moren,false)
                .addOnClickListener(R.id.tv_type)
                .addOnClickListener(R.id.item_root_view)
                .addOnClickListener(R.id.applaud_layout);
        ImageView iv = holder.getView(R.id.iv_header);
        NoScrollGridView gridView = holder.getView(R.id.my_gridView);

        ImageView applaudImg = holder.getView(R.id.applaud_img);
        BaseUtils.glideAvatar(item.getUser_avatar(), iv);
        // is_praise 1 selects the highlighted icon, and any other value the plain one.
        if (item.getIs_praise() == 1) {
            applaudImg.setImageResource(R.drawable.ico_dianzan_hl);
        } else {
            applaudImg.setImageResource(R.drawable.ico_dianzan);
        }

        String pics = item.getPics();
        // Keeps the nested grid from taking focus away from the row.
        gridView.setFocusable(false);
        if(!TextUtils.isEmpty(pics)){
            // pics is comma separated, e.g. "a.jpg,b.jpg" gives two grid entries.
            String[] arr = pics.split(",");
            gridView.setAdapter(new TopicImgAdapter(mContext,arr, new TopicListBean.DataBean(item.getVideo_thumbnail(),item.getVideo_url())));
        }else{
            // With no pictures the grid still gets the video thumbnail and URL, so a video can be
            // shown alone.
            gridView.setAdapter(new TopicImgAdapter(mContext,new String[]{}, new TopicListBean.DataBean(item.getVideo_thumbnail(),item.getVideo_url())));
        }
    }
}
