/*
 * Pairs one shop's SimpleShopInfo with a list of SimpleGoodsInfo items, read through two getters.
 * It is neither Serializable nor Parcelable, so it cannot go into an Intent extra as it is.
 */
package com.galmevex.bean.goods;

import com.galmevex.bean.shop.SimpleShopInfo;

import java.util.List;

public class RecomShopGoods {

    /**
     * shop_id : 64
     * shop_logo : /static/uploads/201806/5b1cfbdcca246.png
     * is_collect : 0
     */

    private SimpleShopInfo shop_info;
    /**
     * goods_id : 163
     * goods_name : 888888888888888888888888
     * price : 6.00
     * goods_img : /static/uploads/202006/5ee3c7d5cc9fb.png
     * is_hot : 0
     * is_collect : 0
     */

    private List<SimpleGoodsInfo> goods_list;

    public List<SimpleGoodsInfo> getGoods_list() {
        return goods_list;
    }

    public SimpleShopInfo getShop_info() {
        return shop_info;
    }

}
