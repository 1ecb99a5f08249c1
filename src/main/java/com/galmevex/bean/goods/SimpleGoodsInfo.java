/*
 * Summary of one goods item: id, name, image, price, unit, shop, sales, origin, city, category,
 * collect, hot and recommend flags, status and view count. GoodsInfo extends it with detail
 * fields. Prices are Strings and flags are ints. Only view_num and is_collect have setters, so
 * every other value is fixed once deserialization or a constructor has set it.
 */
package com.galmevex.bean.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimpleGoodsInfo implements Serializable {

    /**
     * sell_count : 33
     */
    private int id;//商品id
    private String goods_name;//商品名称
    private String goods_img;//商品图片
    private String price;//商品价格
    private String unit;//商品单位

    private int shop_id;//商铺id
    private int sell_count;//销售数量
    private String shop_name;//商铺名称

    private String category_name;//原产地
    private int cid;//原产地ID

    private int city;
    private String city_name;

    private String type;//商品分类（type：1078）
    private String sign_num;//分类个数

    /**
     * Gson reads this field from the JSON key "user_login", not "im_account". Renaming the Java
     * field keeps the mapping, but changing the annotation value breaks it.
     */
    @SerializedName("user_login")
    private String im_account;
    private int is_collect;

    private int is_hot;//是否是火热商品
    private int is_recommend;//是否是推荐商品

    private int status;
    private int view_num;

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    private String goods_pic;



    public String getType() {
        return type;
    }

    public String getSign_num() {
        return sign_num;
    }

    /**
     * The no-arg constructor leaves every field at its default; Gson uses a no-arg constructor
     * when one exists before filling fields.
     */
    public SimpleGoodsInfo() {
    }

    /**
     * Sets only id, name, image and price; every other int stays 0 and every other String null, so
     * getShop_id() returns 0.
     */
    public SimpleGoodsInfo(int id, String goods_name, String goods_img, String price) {
        this.id = id;
        this.goods_name = goods_name;
        this.goods_img = goods_img;
        this.price = price;
    }

    public String getIm_account() {
        return im_account;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getId() {
        return id;
    }


    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public int getShop_id() {
        return shop_id;
    }

    public int getSell_count() {
        return sell_count;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getCid() {
        return cid;
    }

    public int getCity() {
        return city;
    }

    public String getCity_name() {
        return city_name;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    /**
     * Together with setView_num, this is one of the two ways to change a held item in place
     * without rebuilding it.
     */
    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getStatus() {
        return status;
    }
}
