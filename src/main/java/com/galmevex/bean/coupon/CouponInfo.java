/*
 * Carries a coupon between screens through a Parcel: the coupon id, then its amount, written and
 * read in that order.
 */
package com.galmevex.bean.coupon;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shop coupon held by the user.
 */
public class CouponInfo implements Parcelable {

    private int coupon_id;
    private String money;

    public int getCoupon_id() {
        return coupon_id;
    }

    public String getMoney() {
        return money;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(coupon_id);
        dest.writeString(money);
    }

    public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel source) {
            // With no setters, the creator fills a new instance's fields directly, in the same
            // order writeToParcel used; a null money survives the round trip.
            CouponInfo info = new CouponInfo();
            info.coupon_id = source.readInt();
            info.money = source.readString();
            return info;
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };
}
