/*
 * Saves the chosen style: a click shows progress, then sends template 1 if style1Cb is checked and
 * 2 otherwise, along with the user's token; SaveStyleCallback handles the reply.
 */
package com.galmevex.ui.activity.mine.store

import android.view.View
import android.widget.CheckBox

import com.galmevex.R
import com.galmevex.network.ApiClient

/**
 * 说明：保存所选微店样式
 *
 */
internal class SaveStyleClickListener(val activity: ModifyStoreStyleActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showProgress()
        ApiClient.getShopApi().change_template(activity.getToken(), if (activity.findViewById<CheckBox>(R.id.style1Cb).isChecked) 1 else 2,
                SaveStyleCallback(this))
    }
}
