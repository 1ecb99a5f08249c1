/*
 * Binds each topic entry to a reused row view, filling in the avatar, nickname, time, title,
 * content, view/reply/praise counts, an image grid and the praise icon. Tapping the praise area
 * sends a praise request when logged in and opens the login screen otherwise. A successful request
 * flips the bean's praise flag and count in place, and notifyDataSetChanged redraws the list from
 * the changed bean. Tapping the row opens the detail screen.
 */
package com.galmevex.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import com.galmevex.R
import com.galmevex.base.showToastError
import com.galmevex.base.showToastSuccess
import com.galmevex.bean.TopicInfoResponse
import com.galmevex.bean.TopicListBean
import com.galmevex.enumerate.QiuGouType
import com.galmevex.global.BaseApp
import com.galmevex.network.ApiClient
import com.galmevex.ui.activity.LoginActivity
import com.galmevex.ui.activity.topic.TopicDetailActivity
import com.galmevex.util.BaseUtils
import com.galmevex.util.PrefereUtils
import com.galmevex.util.TimeUtil
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

/**
 * qiuGouType is not used for binding; it is only passed on to the detail screen when a row is
 * tapped.
 */
class QiugouListAdapter(
        context: Context?,
        list: List<*>?,
        var qiuGouType: QiuGouType
) : CommonAdapter(context, list) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (null == convertView) {
            // A recycled row keeps the previous item's values, so every field below is set again
            // on each call.
            convertView = layoutInflater.inflate(R.layout.topic_list_item_layout, null)
        }
        // Every list element must be a TopicListBean.DataBean, or this cast throws.
        val bean = mList[position] as TopicListBean.DataBean
        val iv_header = findViewById(convertView!!, R.id.iv_header) as ImageView
        val tv_nickname = findViewById(convertView, R.id.tv_nickname) as TextView
        val tv_updatetime = findViewById(convertView, R.id.tv_updatetime) as TextView
        val tv_type = findViewById(convertView, R.id.tv_type) as TextView
        val iv_moren = findViewById(convertView, R.id.iv_moren) as ImageView
        val tv_title = findViewById(convertView, R.id.tv_title) as TextView
        val tv_content = findViewById(convertView, R.id.tv_content) as TextView
        val tv_liulan = findViewById(convertView, R.id.tv_liulan) as TextView
        val tv_huifu = findViewById(convertView, R.id.tv_huifu) as TextView
        val applaud_img = findViewById(convertView, R.id.applaud_img) as ImageView
        val applaud_num = findViewById(convertView, R.id.applaud_num) as TextView
        val my_gridView = findViewById(convertView, R.id.my_gridView) as GridView
        tv_type.visibility = View.GONE
        BaseUtils.glideAvatar(bean.avatar, iv_header)
        tv_nickname.text = bean.user_nickname
        // add_time is treated as seconds and converted to milliseconds, e.g. 1700000000 becomes
        // 1700000000000.
        tv_updatetime.text = TimeUtil.getStandardDate(bean.add_time * 1000L)
        tv_title.text = bean.title
        tv_content.text = bean.content
        tv_liulan.text = bean.view_num.toString()
        tv_huifu.text = bean.reply_num.toString()
        applaud_num.text = bean.praise_num.toString()
        val pics = bean.pics
        if (!TextUtils.isEmpty(pics)) {
            // trailing empty entries are dropped
            val split = pics.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val imgAdapter = TopicImgAdapter(mContext, split, bean)
            my_gridView.adapter = imgAdapter
        } else {
            // An empty adapter is still set so that a recycled grid does not keep showing the
            // previous item's images.
            val imgAdapter = TopicImgAdapter(mContext, arrayOf(), bean)
            my_gridView.adapter = imgAdapter
        }
        val isPraise = bean.is_praise//0 未赞, 1 已赞
        // Any value other than 1 shows the plain icon.
        if (isPraise == 1) {
            applaud_img.setImageResource(R.drawable.ico_dianzan_hl)
        } else {
            applaud_img.setImageResource(R.drawable.ico_dianzan)
        }
        // The listener is replaced on each bind, so it always acts on this position's bean.
        findViewById(convertView, R.id.applaud_layout).setOnClickListener {
            if (BaseApp.isLogin()) {
                val topicApi = ApiClient.getTopicApi()
                val token = PrefereUtils.getInstance().token
                topicApi.praise(token, bean.id.toString(), object : Callback<TopicInfoResponse> {
                    override fun success(result: TopicInfoResponse?, response: Response?) {
                        // A null result changes nothing and shows no message.
                        if (result != null) {
                            if (result.isOk) {
                                // The flag is flipped before the count is adjusted, so the count
                                // reads the new state: 0 to 1 adds one (5 becomes 6), and 1 to 0
                                // subtracts one.
                                bean.is_praise = if (bean.is_praise == 0) 1 else 0
                                mContext.showToastSuccess(result.message)
                                bean.praise_num = bean.praise_num + if (bean.is_praise == 0) -1 else 1
                                notifyDataSetChanged()
                            } else {
                                mContext.showToastError(result.message)
                            }
                        }
                    }

                    override fun failure(error: RetrofitError?) {
                        // The bean stays unchanged on failure.
                        mContext.showToastError("网络连接失败")
                    }
                })
            } else {
                LoginActivity.start(mContext)
            }
        }
        convertView.setOnClickListener { TopicDetailActivity.start(mContext, bean.id, bean.category_name, qiuGouType) }
        return convertView
    }
}
