/*
 * One specification row of a goods item: price, image, stock and two spec id/value pairs, plus
 * union pricing; GoodsInfo keeps a list of these. Prices and quantity are Strings, and getQuantity
 * is the only accessor that substitutes a default. It is Serializable so it can be written along
 * with GoodsInfo.
 */
package com.galmevex.bean.goods;

import android.text.TextUtils;

import java.io.Serializable;

public class GoodsSpecInfo implements Serializable {
    private int id;
    private int goods_id;
    private String spec_img;
    private String price;
    private int spec1;//品牌ID
    private String spec1_value;//品牌名字
    private int spec2;
    private String spec2_value;//规格名称
    private String quantity;//规格库存
    private int union_goods_id;
    private String union_price;//规格亲友价
    private String union_presell;

    /**
     * TextUtils.isEmpty is true for both null and "", so either comes back as "0", while "15"
     * comes back as "15". Callers can therefore parse the result without a null check.
     */
    public String getQuantity() {
        return TextUtils.isEmpty(quantity) ? "0" : quantity;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * The value is stored raw and the "0" default applies only on read, so a null passed here
     * stays null in the field.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSpec1() {
        return spec1;
    }

    public void setSpec1(int spec1) {
        this.spec1 = spec1;
    }

    public String getSpec1_value() {
        return spec1_value;
    }

    public void setSpec1_value(String spec1_value) {
        this.spec1_value = spec1_value;
    }

    public int getSpec2() {
        return spec2;
    }

    public void setSpec2(int spec2) {
        this.spec2 = spec2;
    }

    public String getSpec2_value() {
        return spec2_value;
    }

    public void setSpec2_value(String spec2_value) {
        this.spec2_value = spec2_value;
    }

    public String getSpec_img() {
        return spec_img;
    }

    public void setSpec_img(String spec_img) {
        this.spec_img = spec_img;
    }

    public int getUnion_goods_id() {
        return union_goods_id;
    }

    public void setUnion_goods_id(int union_goods_id) {
        this.union_goods_id = union_goods_id;
    }

    public String getUnion_presell() {
        return union_presell;
    }

    public void setUnion_presell(String union_presell) {
        this.union_presell = union_presell;
    }

    public String getUnion_price() {
        return union_price;
    }

    public void setUnion_price(String union_price) {
        this.union_price = union_price;
    }
}
