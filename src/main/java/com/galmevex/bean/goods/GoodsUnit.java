/*
 * Serializable wrapper around one list of unit strings, with a plain getter and setter and no
 * other logic.
 */
package com.galmevex.bean.goods;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 商品单位
 */
public class GoodsUnit implements Serializable {
    private List<String> goods_unit;

    public List<String> getGoods_unit() {
        return goods_unit;
    }

    public void setGoods_unit(List<String> goods_unit) {
        this.goods_unit = goods_unit;
    }
}
