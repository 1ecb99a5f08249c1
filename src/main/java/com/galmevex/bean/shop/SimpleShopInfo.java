/*
 * A shop reduced to id, name and picture that can be passed between screens as a Parcelable.
 * writeToParcel and the Parcel constructor must use the same field order, and CREATOR rebuilds
 * each instance through that constructor.
 */
package com.galmevex.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shop as lists and orders carry it: id, name and picture.
 */
public class SimpleShopInfo implements Parcelable {

    private int id;
    private String shop_name;
    private String pic;

    public int getId() {
        return id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getPic() {
        return pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, shop_name, pic must match the reads in the Parcel constructor, or
        // the fields come back shifted.
        dest.writeInt(id);
        dest.writeString(shop_name);
        dest.writeString(pic);
    }

    protected SimpleShopInfo(Parcel in) {
        id = in.readInt();
        shop_name = in.readString();
        pic = in.readString();
    }

    public static final Creator<SimpleShopInfo> CREATOR = new Creator<SimpleShopInfo>() {
        @Override
        public SimpleShopInfo createFromParcel(Parcel source) {
            return new SimpleShopInfo(source);
        }

        @Override
        public SimpleShopInfo[] newArray(int size) {
            return new SimpleShopInfo[size];
        }
    };
}
