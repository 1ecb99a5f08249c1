/*
 * Binds each topic to a row of the quick adapter: author, time, counts and like state as text or
 * icons, with a nested grid for its pictures and video. Clicks on the row and on the like area go
 * to the owner's item-child click listener, which tells them apart by view id.
 */
package com.galmevex.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galmevex.R;
import com.galmevex.bean.TopicListBean;
import com.galmevex.customctrls.NoScrollGridView;
import com.galmevex.enumerate.QiuGouType;
import com.galmevex.util.BaseUtils;
import com.galmevex.util.TimeUtil;

/**
 * Rows of the user's own topics. With no type (all topics) each row names its kind.
 */
public class MyTopicAdapter extends BaseQuickAdapter<TopicListBean.DataBean, BaseViewHolder> {

    private final QiuGouType mType;

    public MyTopicAdapter(int layoutResId, QiuGouType type) {
        super(layoutResId);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicListBean.DataBean item) {
        // add_time is in seconds, so it is turned into milliseconds before formatting. The kind
        // label is filled only when mType is null and is otherwise set blank, because rows are
        // reused.
        holder.setText(R.id.tv_nickname, item.getUser_nickname())
                .setText(R.id.tv_updatetime, TimeUtil.getStandardDate(item.getAdd_time() * 1000L))
                .setText(R.id.tv_type, mType == null ? item.getCategory_name() : "")
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_liulan, item.getView_num() + "")
                .setText(R.id.tv_huifu, item.getReply_num() + "")
                .setText(R.id.applaud_num, item.getPraise_num() + "")
                .addOnClickListener(R.id.item_root_view)
                .addOnClickListener(R.id.applaud_layout);
        BaseUtils.glideAvatar(item.getAvatar(), (ImageView) holder.getView(R.id.iv_header));
        ((ImageView) holder.getView(R.id.applaud_img)).setImageResource(
                item.getIs_praise() == 1 ? R.drawable.ico_dianzan_hl : R.drawable.ico_dianzan);
        NoScrollGridView gridView = holder.getView(R.id.my_gridView);
        String pics = item.getPics();
        // pics is a comma-separated list, and an empty value gives an empty array, so the grid
        // then shows only a video thumbnail if there is one. A new grid adapter is built on each
        // bind.
        gridView.setAdapter(new TopicImgAdapter(mContext,
                TextUtils.isEmpty(pics) ? new String[]{} : pics.split(","), item));
    }
}
