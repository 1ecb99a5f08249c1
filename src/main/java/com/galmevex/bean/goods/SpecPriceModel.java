/*
 * One chosen spec line of a goods item: spec price id, quantity, goods id, name, image, the two
 * spec values, spec price, union pricing and ship fee. It is Parcelable so it can be passed
 * between Android components. SpecPriceModelList carries a list of these through writeTypedList
 * and this class's CREATOR. Build it with the no-arg constructor and setters, or rebuild it from a
 * Parcel.
 */
package com.galmevex.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecPriceModel implements Parcelable {



    /**
     * specprice_id : 190
     * num : 1
     * goods_id : 64
     * goods_name : 名字显示
     * goods_img : /static/uploads/201810/5bcd4258b9e03.jpg
     * spec_value1 : xiaomi
     * spec_value2 : 小
     * spec_price : 4000
     */

    private String specprice_id;
    /**
     * num is a String, so any quantity arithmetic needs parsing by the caller, and a null num is
     * parcelled and restored as null.
     */
    private String num;
    private int goods_id;
    private String goods_name;
    private String goods_img;
    private String spec_value1;
    private String spec_value2;
    private String spec_price;

    private String union_presell;
    private String union_price;

    private String ship_fee;//方案商付运费,加盟商付运费,方案商付运费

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

    public String getShip_fee() {
        return ship_fee;
    }

    public void setShip_fee(String ship_fee) {
        this.ship_fee = ship_fee;
    }

    public String getSpecprice_id() {
        return specprice_id;
    }

    public void setSpecprice_id(String specprice_id) {
        this.specprice_id = specprice_id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getSpec_value1() {
        return spec_value1;
    }

    public void setSpec_value1(String spec_value1) {
        this.spec_value1 = spec_value1;
    }

    public String getSpec_value2() {
        return spec_value2;
    }

    public void setSpec_value2(String spec_value2) {
        this.spec_value2 = spec_value2;
    }

    public String getSpec_price() {
        return spec_price;
    }

    public void setSpec_price(String spec_price) {
        this.spec_price = spec_price;
    }

    /**
     * Leaves goods_id at 0 and every String null until the setters run.
     */
    public SpecPriceModel() {
    }



    /**
     * Returns 0 because only ints and strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven values: ten strings, with goods_id as the only int in third place. The Parcel
     * constructor reads them in exactly this order, so a field added here must be added at the
     * same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.specprice_id);
        dest.writeString(this.num);
        dest.writeInt(this.goods_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_img);
        dest.writeString(this.spec_value1);
        dest.writeString(this.spec_value2);
        dest.writeString(this.spec_price);
        dest.writeString(this.union_presell);
        dest.writeString(this.union_price);
        dest.writeString(this.ship_fee);
    }

    /**
     * Mirrors writeToParcel step by step. If the reads of num and goods_id were swapped, readInt
     * would consume a string slot and every later field would be misread.
     */
    protected SpecPriceModel(Parcel in) {
        this.specprice_id = in.readString();
        this.num = in.readString();
        this.goods_id = in.readInt();
        this.goods_name = in.readString();
        this.goods_img = in.readString();
        this.spec_value1 = in.readString();
        this.spec_value2 = in.readString();
        this.spec_price = in.readString();
        this.union_presell = in.readString();
        this.union_price = in.readString();
        this.ship_fee = in.readString();
    }

    /**
     * Android finds this CREATOR by name when unparceling, and SpecPriceModelList passes it to
     * createTypedArrayList to rebuild its list.
     */
    public static final Creator<SpecPriceModel> CREATOR = new Creator<SpecPriceModel>() {
        @Override
        public SpecPriceModel createFromParcel(Parcel source) {
            return new SpecPriceModel(source);
        }

        // Returns an array of nulls of the requested size for Parcel's typed-array reads.
        @Override
        public SpecPriceModel[] newArray(int size) {
            return new SpecPriceModel[size];
        }
    };
}
