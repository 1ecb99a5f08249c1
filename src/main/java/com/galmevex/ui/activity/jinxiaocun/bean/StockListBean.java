/*
 * Carries one page of stock goods through the shared Page fields. Each row combines the server's
 * goods data with two fields the picker writes. ChoiceGoodsActivity appends these rows to its
 * list, and on confirm it reads the ticked rows and their quantities.
 */
package com.galmevex.ui.activity.jinxiaocun.bean;

import com.galmevex.bean.base.Page;

import java.io.Serializable;

/**
 * One page of stock goods (getList, noSalelist).
 */
public class StockListBean extends Page<StockListBean.DataBean> {

    /**
     * One stock goods; goods_num and is_select are kept on the client only (the goods picker).
     */
    public static class DataBean implements Serializable {

        private int id;
        private String goods_img;
        private String goods_name;
        private String spec;
        /**
         * Prices arrive as text. ChoiceGoodsActivity parses price_1 to price_3 with
         * Double.parseDouble, so those must hold numbers such as "12.50".
         */
        private String cost_price;
        private String price_1;
        private String price_2;
        private String price_3;
        private int stock;
        private String warn_stock;
        private String unit;
        /**
         * The quantity chosen for the bill. ChoiceGoodsActivity copies it into
         * ChoiceGoodsBean.goods_num, which LibraryActivity sends as "<id>_<num>".
         */
        private int goods_num;
        /**
         * False until set through setIs_select. Only rows left true go back as picked goods.
         */
        private boolean is_select;

        public int getId() {
            return id;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getSpec() {
            return spec;
        }

        public String getCost_price() {
            return cost_price;
        }

        public String getPrice_1() {
            return price_1;
        }

        public String getPrice_2() {
            return price_2;
        }

        public String getPrice_3() {
            return price_3;
        }

        public int getStock() {
            return stock;
        }

        public String getWarn_stock() {
            return warn_stock;
        }

        public String getUnit() {
            return unit;
        }

        public int getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(int goods_num) {
            this.goods_num = goods_num;
        }

        public boolean isIs_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }
    }
}
