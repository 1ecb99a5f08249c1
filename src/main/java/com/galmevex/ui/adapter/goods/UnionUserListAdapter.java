/*
 * Binds each joined user of a group-buy to a reusable list row: avatar, processed nickname, origin
 * city and number of pieces pre-ordered. The base CommonListviewAdapter supplies the ViewHolder
 * and calls convert for each position.
 */
package com.galmevex.ui.adapter.goods;

import android.content.Context;
import android.widget.ImageView;

import com.galmevex.R;
import com.galmevex.bean.goods.UnionGoods;
import com.galmevex.ui.adapter.RecyclerViewAbout.CommonListviewAdapter;
import com.galmevex.ui.adapter.RecyclerViewAbout.ViewHolder;
import com.galmevex.util.BaseUtils;

import java.util.List;

public class UnionUserListAdapter extends CommonListviewAdapter<UnionGoods.UnionUser> {

    public UnionUserListAdapter(Context context, List<UnionGoods.UnionUser> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder helper, UnionGoods.UnionUser unionUser, int position) {
        ImageView user_header = helper.getView(R.id.user_header);
        BaseUtils.glideAvatar(unionUser.getAvatar(), user_header);
        // The nickname is never shown raw; it always passes through formatAnonymousNick with a
        // first argument of 0.
        helper.setText(R.id.user_name, BaseUtils.formatAnonymousNick(0, unionUser.getUser_nickname()));
        helper.setText(R.id.user_city, String.format("来自%s", unionUser.getCity()));
        helper.setText(R.id.pre_buy_num, String.format("预购%s件", unionUser.getNum()));
    }
}
