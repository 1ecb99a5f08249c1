/*
 * Carries one group-buy goods between screens as a Parcelable. writeToParcel writes the scalar
 * fields in declaration order and then the two lists as serializable copies; the Parcel
 * constructor reads them back in exactly that order, and CREATOR hands that constructor to the
 * framework. Outside parceling the fields are read-only, so a screen receives the goods exactly as
 * it was when written.
 */
package com.galmevex.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group-buy (拼团) goods: list fields, and for the detail its shop name, the users who joined, its
 * specs and shipping fee. expire_time is in seconds.
 */
public class UnionGoods implements Parcelable {

    private int id;
    private int goods_id;
    private String goods_pic;
    private String goods_name;
    private String market_price;
    private String price;
    private int order_num;
    private int sign_num;
    /**
     * Written with writeLong and read with readLong; swapping either for an int call would shift
     * every field that follows.
     */
    private long expire_time;
    private String shop_name;
    private String shipping_fee;
    /**
     * Either list may be null, and parceling keeps a null as null.
     */
    private List<UnionUser> users;
    private List<GoodsSpecInfo> spec_info;

    public int getId() {
        return id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getPrice() {
        return price;
    }

    public int getOrder_num() {
        return order_num;
    }

    public int getSign_num() {
        return sign_num;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public List<UnionUser> getUsers() {
        return users;
    }

    public List<GoodsSpecInfo> getSpec_info() {
        return spec_info;
    }

    /** One user who joined the group buy, with the pieces pre-booked. */
    public static class UnionUser implements Serializable {

        private String avatar;
        private String user_nickname;
        private String city;
        private int num;

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getCity() {
            return city;
        }

        public int getNum() {
            return num;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(goods_id);
        dest.writeString(goods_pic);
        dest.writeString(goods_name);
        dest.writeString(market_price);
        dest.writeString(price);
        dest.writeInt(order_num);
        dest.writeInt(sign_num);
        dest.writeLong(expire_time);
        dest.writeString(shop_name);
        dest.writeString(shipping_fee);
        // A List field is not itself Serializable, so a non-null list is copied into an ArrayList
        // for writeSerializable; every element must be Serializable too, as UnionUser is, or
        // writing fails.
        dest.writeSerializable(users == null ? null : new ArrayList<>(users));
        dest.writeSerializable(spec_info == null ? null : new ArrayList<>(spec_info));
    }

    /**
     * The unchecked casts rely on the two serialized objects being the lists that writeToParcel
     * wrote last.
     */
    @SuppressWarnings("unchecked")
    protected UnionGoods(Parcel in) {
        // Reads mirror writeToParcel one for one: eleven scalars, then users, then spec_info.
        id = in.readInt();
        goods_id = in.readInt();
        goods_pic = in.readString();
        goods_name = in.readString();
        market_price = in.readString();
        price = in.readString();
        order_num = in.readInt();
        sign_num = in.readInt();
        expire_time = in.readLong();
        shop_name = in.readString();
        shipping_fee = in.readString();
        users = (List<UnionUser>) in.readSerializable();
        spec_info = (List<GoodsSpecInfo>) in.readSerializable();
    }

    public static final Creator<UnionGoods> CREATOR = new Creator<UnionGoods>() {
        @Override
        public UnionGoods createFromParcel(Parcel source) {
            return new UnionGoods(source);
        }

        @Override
        public UnionGoods[] newArray(int size) {
            return new UnionGoods[size];
        }
    };
}
