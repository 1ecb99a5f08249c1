package com.galmevex.ui.activity.jinxiaocun.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A sales bill's detail (inventoryorder/getOrderinfo): its lines.
 */
public class LibraryInfoBean implements Serializable {

    private List<GoodsListBean> goods_list;

    public List<GoodsListBean> getGoods_list() {
        return goods_list;
    }

    /**
     * One bill line: the goods, how many, the unit price of the bill's tier.
     */
    public static class GoodsListBean implements Serializable {

        private String goods_name;
        private int num;
        private String price;

        public String getGoods_name() {
            return goods_name;
        }

        public int getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }
    }
}
