/*
 * Shows a paged list of buy-request or supply posts, depending on the QiuGouType passed to start.
 * Pull-to-refresh and load-more both fetch through getQiugouList and differ only in the
 * pullRefresh flag they set on the shared PageIndicator. That indicator holds the items the
 * adapter displays and supplies the page number for each request. The floating button opens the
 * create screen for the same type, or the login screen when the user is not logged in.
 */
package com.galmevex.ui.activity.topic

import android.content.Context
import android.content.Intent
import android.widget.AbsListView

import com.galmevex.R
import com.galmevex.base.BaseActivity
import com.galmevex.bean.TopicListBean
import com.galmevex.customctrls.homepulltorefresh.HomeLoadMoreListView
import com.galmevex.enumerate.QiuGouType
import com.galmevex.global.BaseApp
import com.galmevex.network.ApiCallback
import com.galmevex.network.ApiClient
import com.galmevex.ui.activity.LoginActivity
import com.galmevex.ui.adapter.QiugouListAdapter
import com.galmevex.util.PageIndicator

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.qiugou_list_activity.*

/**
 * 说明：求购和供应列表
 *
 */
class QiuGouListActivity : BaseActivity() {

    private val mPageIndicator by lazy {
        PageIndicator<TopicListBean.DataBean>()
    }
    private var mType = QiuGouType.QIUGOU
    // Lazy, so it is first built at bindAdapter, after initUI has replaced mType with the intent's
    // type; its data list is mPageIndicator.all.
    private val mAdapter by lazy {
        QiugouListAdapter(this, mPageIndicator.all, mType)
    }

    companion object {
        @JvmOverloads
        fun start(context: Context, type: QiuGouType = QiuGouType.QIUGOU) {
            val intent = Intent(context, QiuGouListActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.qiugou_list_activity
    }

    override fun initUI() {
        // Requires a QiuGouType under "type", as start always puts one; a missing extra makes the
        // cast fail.
        mType = intent?.getSerializableExtra("type") as QiuGouType
        toolbar.setLeftTextClickListener(this)
        toolbar.setTitleText(if (mType == QiuGouType.QIUGOU) "求购专区" else "供应专区")
        ptr_frame_layout.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                refreshListData()
            }
        })
        list_view.setLoadMoreListener(object : HomeLoadMoreListView.HomeLoadMoreListener {
            override fun onLoadMore() {
                // Load-more marks the request as not a refresh before fetching, whereas
                // refreshListData sets the flag to true.
                mPageIndicator.pullRefresh = false
                getQiugouList()
            }
        })
        mPageIndicator.bindAdapter(list_view, mAdapter)
        list_view.addOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                // The button shows when scrolling stops and hides while the list moves.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (fab != null) {
                        fab!!.show()
                    }
                } else {
                    if (fab != null) {
                        fab!!.hide()
                    }
                }
            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

            }
        })
        if (fab != null) {
            fab!!.setOnClickListener {
                if (BaseApp.isLogin()) {
                    CreateQiugouActivity.start(this@QiuGouListActivity, mType)
                } else {
                    LoginActivity.start(this@QiuGouListActivity)
                }
            }
        }
        // Positions at or past the number of loaded items are ignored, so only rows backed by data
        // open TopicDetailActivity with that item's id, its category name and the current type.
        list_view.setOnItemClickListener { parent, view, position, id ->
            if (position < mPageIndicator.all.size) {
                TopicDetailActivity.start(this@QiuGouListActivity,
                        mPageIndicator[position].id,
                        mPageIndicator[position].category_name,
                        mType)
            }
        }
    }

    // Called by pull-to-refresh; sets pullRefresh before the shared fetch.
    fun refreshListData() {
        mPageIndicator.pullRefresh = true
        getQiugouList()
    }

    private fun getQiugouList() {
        // Only success is overridden, so errors go to ApiCallback's own handling.
        val callback = object : ApiCallback<TopicListBean>() {
            override fun onApiSuccess(data: TopicListBean) {
                ptr_frame_layout.refreshComplete()
                mPageIndicator.clear()
                showContent()
                // An empty but non-null list shows the no-data message and returns before the
                // list's load state or the adapter is touched.
                if (data.data != null && data.data.isEmpty()) {
                    showErrorView("暂无数据")
                    return
                }
                mPageIndicator.add(data.data)
                // When total equals the number of loaded items, for example a total of 20 with 20
                // held, the list shows that there is no more data; otherwise it ends its loading
                // state so load-more can fire again.
                if (data.total == mPageIndicator.all.size) {
                    list_view.hasNoMoreDatas()
                } else {
                    list_view.loadComplete()
                }
                mAdapter.notifyDataSetChanged()
            }
        }
        // Both types share one callback and send the page number as a string; only the endpoint
        // differs.
        if (mType == QiuGouType.QIUGOU) {
            ApiClient.getTopicApi().topic_buy(token, mPageIndicator.pageNum.toString(), callback)
        } else if (mType == QiuGouType.GONGYING) {
            ApiClient.getTopicApi().topic_sale(token, mPageIndicator.pageNum.toString(), callback)
        }
    }

    // Loads the list as the screen opens, using the indicator's current pageNum.
    override fun initData() {
        getQiugouList()
    }
}
