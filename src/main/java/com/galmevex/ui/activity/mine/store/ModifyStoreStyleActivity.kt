/*
 * Lets the user pick one of two shop page styles, shown as two check boxes that behave as a
 * mutually exclusive pair. The ShopInfo passed through start preselects style 2 when its
 * template_id is 2, and style 1 otherwise. Tapping either row checks its box and clears the other.
 * The OK button hands off to SaveStyleClickListener, which reads style1Cb to choose the template
 * sent to the server.
 */
package com.galmevex.ui.activity.mine.store

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout

import com.galmevex.R
import com.galmevex.base.BaseActivity
import com.galmevex.bean.shop.ShopInfo

/**
 * 说明：设置微店样式
 *
 */
class ModifyStoreStyleActivity : BaseActivity() {
    private lateinit var shopInfo: ShopInfo
    companion object {
        /**
         * Stores the shop info under the "shopInfo" key, which initUI reads back with
         * getParcelableExtra.
         */
        fun start(context: Context, shopInfo: ShopInfo) {
            val intent = Intent(context, ModifyStoreStyleActivity::class.java)
            intent.putExtra("shopInfo", shopInfo)
            context.startActivity(intent)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.modify_store_style_activity
    }

    override fun initUI() {
        shopInfo = intent!!.getParcelableExtra<ShopInfo>("shopInfo")
        // Any template_id other than 2, such as 0 or 1, falls back to style 1, so exactly one box
        // starts checked.
        if (shopInfo.template_id == 2) {
            findViewById<CheckBox>(R.id.style2Cb).isChecked = true
            findViewById<CheckBox>(R.id.style1Cb).isChecked = false
        } else {
            findViewById<CheckBox>(R.id.style1Cb).isChecked = true
            findViewById<CheckBox>(R.id.style2Cb).isChecked = false
        }
        findViewById<LinearLayout>(R.id.style1Layout).setOnClickListener {
            findViewById<CheckBox>(R.id.style1Cb).isChecked = true
            findViewById<CheckBox>(R.id.style2Cb).isChecked = false
        }
        findViewById<LinearLayout>(R.id.style2Layout).setOnClickListener {
            findViewById<CheckBox>(R.id.style2Cb).isChecked = true
            findViewById<CheckBox>(R.id.style1Cb).isChecked = false
        }
        findViewById<Button>(R.id.okBtn).setOnClickListener(SaveStyleClickListener(this))
        //默认显示内容
        showContent()
    }

    override fun initData() {
        super.initData()
    }
}
