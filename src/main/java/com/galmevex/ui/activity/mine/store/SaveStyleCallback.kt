/*
 * Handles the reply to the template change sent by SaveStyleClickListener, and reaches the
 * activity through that listener's activity field. On success it shows the content, toasts, and
 * closes the screen. On API errors and network failures it runs the base handling first and then
 * shows the content again.
 */
package com.galmevex.ui.activity.mine.store

import com.galmevex.bean.base.Result
import com.galmevex.network.ApiCallback

import retrofit.RetrofitError

/**
 * 说明：保存微店风格回调
 *
 */
internal class SaveStyleCallback(private val listener: SaveStyleClickListener) : ApiCallback<Void?>() {
    override fun onApiSuccess(data: Void?) {
        listener.activity.showContent()
        listener.activity.showToastSuccess("设置成功")
        listener.activity.finish()
    }

    override fun onApiError(result: Result<*>?) {
        super.onApiError(result)
        listener.activity.showContent()
    }

    override fun failure(error: RetrofitError?) {
        super.failure(error)
        listener.activity.showContent()
    }
}
