/*
 * Groups the spec lines for one shop with that shop's coupon, points and their money value, a
 * remark, the shipping fee and the order service fee. Only the shop and the list are set by the
 * constructor; the rest are filled later through setters. It is Parcelable: the shop and coupon go
 * through writeParcelable, and the list goes through writeTypedList and comes back through
 * SpecPriceModel.CREATOR. The Parcel constructor reads all eight values in write order.
 */
package com.galmevex.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.galmevex.bean.coupon.CouponInfo;
import com.galmevex.bean.shop.SimpleShopInfo;

import java.util.List;

public class SpecPriceModelList implements Parcelable {

    private SimpleShopInfo mSimpleShopInfo;
    private List<SpecPriceModel> mSpecPriceModels;
    private CouponInfo mCouponInfo;//店铺优惠劵

    private int mIntegral;//积分
    private double mIntegralPrice;//积分兑换的钱

    private String remark;//商品备注

    private String shippingFee;//运费
    private String orderServiceFee;//订单服务费

    public String getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getIntegral() {
        return mIntegral;
    }

    public void setIntegral(int integral) {
        mIntegral = integral;
    }

    public double getIntegralPrice() {
        return mIntegralPrice;
    }

    public void setIntegralPrice(double integralPrice) {
        mIntegralPrice = integralPrice;
    }

    public String getOrderServiceFee() {
        // Both null and "" come back as "0.00", while "5.50" comes back unchanged, so callers get
        // a formatted zero instead of a blank.
        if (orderServiceFee == null || orderServiceFee.isEmpty()) {
            return "0.00";
        }
        return orderServiceFee;
    }

    public void setOrderServiceFee(String orderServiceFee) {
        this.orderServiceFee = orderServiceFee;
    }

    public CouponInfo getCouponInfo() {
        return mCouponInfo;
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        mCouponInfo = couponInfo;
    }

    /**
     * Sets only the shop and the spec list; mIntegral stays 0, mIntegralPrice 0.0, and the coupon,
     * remark and both fees stay null until their setters run.
     */
    public SpecPriceModelList(SimpleShopInfo simpleShopInfo, List<SpecPriceModel> specPriceModels) {
        mSimpleShopInfo = simpleShopInfo;
        mSpecPriceModels = specPriceModels;
    }

    public SimpleShopInfo getSimpleShopInfo() {
        return mSimpleShopInfo;
    }

    public void setSimpleShopInfo(SimpleShopInfo simpleShopInfo) {
        mSimpleShopInfo = simpleShopInfo;
    }

    public List<SpecPriceModel> getSpecPriceModels() {
        return mSpecPriceModels;
    }

    public void setSpecPriceModels(List<SpecPriceModel> specPriceModels) {
        mSpecPriceModels = specPriceModels;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records a null marker or the object's class name before its content, so
        // the reader needs the matching class loader to rebuild the shop and the coupon.
        dest.writeParcelable(this.mSimpleShopInfo, flags);
        // writeTypedList writes the list size, then each item through its own writeToParcel; a
        // null list is written as -1 and read back as null.
        dest.writeTypedList(this.mSpecPriceModels);
        dest.writeParcelable(this.mCouponInfo, flags);
        dest.writeInt(this.mIntegral);
        dest.writeDouble(this.mIntegralPrice);
        dest.writeString(this.remark);
        dest.writeString(this.shippingFee);
        // The raw field is written, not getOrderServiceFee(), so a null fee stays null after
        // unparceling and the "0.00" default applies again only on read.
        dest.writeString(this.orderServiceFee);
    }

    protected SpecPriceModelList(Parcel in) {
        this.mSimpleShopInfo = in.readParcelable(SimpleShopInfo.class.getClassLoader());
        this.mSpecPriceModels = in.createTypedArrayList(SpecPriceModel.CREATOR);
        this.mCouponInfo = in.readParcelable(CouponInfo.class.getClassLoader());
        this.mIntegral = in.readInt();
        this.mIntegralPrice = in.readDouble();
        this.remark = in.readString();
        this.shippingFee = in.readString();
        this.orderServiceFee = in.readString();
    }

    public static final Creator<SpecPriceModelList> CREATOR = new Creator<SpecPriceModelList>() {
        @Override
        public SpecPriceModelList createFromParcel(Parcel source) {
            return new SpecPriceModelList(source);
        }

        @Override
        public SpecPriceModelList[] newArray(int size) {
            return new SpecPriceModelList[size];
        }
    };
}
