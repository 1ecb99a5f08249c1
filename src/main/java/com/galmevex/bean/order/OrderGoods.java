/*
 * Holds one goods line of an order as a Parcelable so it can travel inside Order's typed list.
 * writeToParcel writes the id, name and picture path as strings, and the Parcel constructor reads
 * them back in that order.
 */
package com.galmevex.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One goods line of an order.
 */
public class OrderGoods implements Parcelable {

    /**
     * A string id, unlike the int ids of other beans, so comparing it with an int id needs a
     * conversion.
     */
    private String goods_id;
    private String goods_name;
    private String goods_img;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_img() {
        return goods_img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_id);
        dest.writeString(goods_name);
        dest.writeString(goods_img);
    }

    protected OrderGoods(Parcel in) {
        // The order must match writeToParcel exactly, since a Parcel holds no field names;
        // swapping two reads would silently swap the name and the picture.
        goods_id = in.readString();
        goods_name = in.readString();
        goods_img = in.readString();
    }

    public static final Creator<OrderGoods> CREATOR = new Creator<OrderGoods>() {
        @Override
        public OrderGoods createFromParcel(Parcel source) {
            return new OrderGoods(source);
        }

        @Override
        public OrderGoods[] newArray(int size) {
            return new OrderGoods[size];
        }
    };
}
