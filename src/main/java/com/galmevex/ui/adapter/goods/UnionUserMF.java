/*
 * Builds marquee items for a scrolling list of group-buy participants, each item showing up to two
 * users side by side. The marquee library passes one List of users per item to
 * generateMarqueeItemView. That method inflates a fresh layout, fills the left slot from the first
 * user, and fills the right slot from the second user when there is one.
 */
package com.galmevex.ui.adapter.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.galmevex.R;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.util.BaseUtils;

import java.util.List;

/**
 * 拼单列表数据适配器
 */

public class UnionUserMF extends MarqueeFactory<LinearLayout, List<UnionGoods.UnionUser>> {

    /**
     * Created once from the constructor's context and reused for every generated item.
     */
    private LayoutInflater inflater;

    public UnionUserMF(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    protected LinearLayout generateMarqueeItemView(List<UnionGoods.UnionUser> data) {
        // A new view is inflated for every item; nothing is recycled in this method.
        LinearLayout container = (LinearLayout) inflater.inflate(
                R.layout.union_user_list_item2, null);
        ImageView user_header_l = container.findViewById(R.id.user_header);
        TextView user_name_l = container.findViewById(R.id.user_name);
        TextView user_city_l = container.findViewById(R.id.user_city);
        TextView pre_buy_num_l = container.findViewById(R.id.pre_buy_num);

        // Each list must hold at least one user, because an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        UnionGoods.UnionUser unionUser = data.get(0);
        BaseUtils.glideAvatar(unionUser.getAvatar(), user_header_l);
        user_name_l.setText(BaseUtils.formatAnonymousNick(0, unionUser.getUser_nickname()));
        user_city_l.setText(String.format("来自%s", unionUser.getCity()));
        pre_buy_num_l.setText(String.format("预购%s件", unionUser.getNum()));

        // With a single user, the right-slot views keep whatever the layout defines. Users beyond
        // the second are ignored.
        if (data.size() > 1) {
            ImageView user_header_r = container.findViewById(R.id.user_header2);
            TextView user_name_r = container.findViewById(R.id.user_name2);
            TextView user_city_r = container.findViewById(R.id.user_city2);
            TextView pre_buy_num_r = container.findViewById(R.id.pre_buy_num2);

            UnionGoods.UnionUser unionUser2 = data.get(1);
            BaseUtils.glideAvatar(unionUser2.getAvatar(), user_header_r);
            user_name_r.setText(BaseUtils.formatAnonymousNick(0, unionUser2.getUser_nickname()));
            user_city_r.setText(String.format("来自%s", unionUser2.getCity()));
            pre_buy_num_r.setText(String.format("预购%s件", unionUser2.getNum()));
        }
        return container;
    }
}
