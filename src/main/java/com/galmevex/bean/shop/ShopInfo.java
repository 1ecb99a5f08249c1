/*
 * Carries a shop between screens as a Parcelable. writeToParcel writes all 23 fields in
 * declaration order, and the Parcel constructor reads them back in the same order with matching
 * int and string calls; CREATOR passes that constructor to the framework. The collect flag is the
 * only field with a setter, so it alone can change after parsing. The three scores stay strings as
 * sent, and each region id sits beside a separate name field.
 */
package com.galmevex.bean.shop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shop as its page and its owner's forms read it. Scores are sums over dp_count reviews.
 */
public class ShopInfo implements Parcelable {

    private String pic;
    private String shop_name;
    private String level_icon;
    /**
     * Int flags and codes stored as the server sends them.
     */
    private int is_pay;
    /**
     * The only mutable field, e.g. changed from 0 to 1 in place while the rest of the bean stays
     * as parsed.
     */
    private int is_collect;
    private String mobile;
    private int template_id;
    private String desc_score;
    private String logistics_score;
    private String service_score;
    private int dp_count;
    private int status;
    /**
     * Numeric region ids; province_text, city_text and area_text are separate fields, parceled on
     * their own and not derived from these.
     */
    private int province;
    private int city;
    private int area;
    private String idcard_pic1;
    private String idcard_pic2;
    private String contact;
    private String shop_type;
    private String province_text;
    private String city_text;
    private String area_text;
    private String address;

    public String getPic() {
        return pic;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getMobile() {
        return mobile;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public String getDesc_score() {
        return desc_score;
    }

    public String getLogistics_score() {
        return logistics_score;
    }

    public String getService_score() {
        return service_score;
    }

    public int getDp_count() {
        return dp_count;
    }

    public int getStatus() {
        return status;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getArea() {
        return area;
    }

    public String getIdcard_pic1() {
        return idcard_pic1;
    }

    public String getIdcard_pic2() {
        return idcard_pic2;
    }

    public String getContact() {
        return contact;
    }

    public String getShop_type() {
        return shop_type;
    }

    public String getProvince_text() {
        return province_text;
    }

    public String getCity_text() {
        return city_text;
    }

    public String getArea_text() {
        return area_text;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor: a new field has to be written
        // and read at the same position in both, with the same type.
        dest.writeString(pic);
        dest.writeString(shop_name);
        dest.writeString(level_icon);
        // Ints go through writeInt; a writeString in their place would misalign every later read.
        dest.writeInt(is_pay);
        dest.writeInt(is_collect);
        dest.writeString(mobile);
        dest.writeInt(template_id);
        dest.writeString(desc_score);
        dest.writeString(logistics_score);
        dest.writeString(service_score);
        dest.writeInt(dp_count);
        dest.writeInt(status);
        dest.writeInt(province);
        dest.writeInt(city);
        dest.writeInt(area);
        dest.writeString(idcard_pic1);
        dest.writeString(idcard_pic2);
        dest.writeString(contact);
        dest.writeString(shop_type);
        dest.writeString(province_text);
        dest.writeString(city_text);
        dest.writeString(area_text);
        dest.writeString(address);
    }

    /**
     * Reads the 23 values in write order; e.g. the 4th and 5th are the ints is_pay and is_collect,
     * between the level icon and mobile strings.
     */
    protected ShopInfo(Parcel in) {
        pic = in.readString();
        shop_name = in.readString();
        level_icon = in.readString();
        is_pay = in.readInt();
        is_collect = in.readInt();
        mobile = in.readString();
        template_id = in.readInt();
        desc_score = in.readString();
        logistics_score = in.readString();
        service_score = in.readString();
        dp_count = in.readInt();
        status = in.readInt();
        province = in.readInt();
        city = in.readInt();
        area = in.readInt();
        idcard_pic1 = in.readString();
        idcard_pic2 = in.readString();
        contact = in.readString();
        shop_type = in.readString();
        province_text = in.readString();
        city_text = in.readString();
        area_text = in.readString();
        address = in.readString();
    }

    public static final Creator<ShopInfo> CREATOR = new Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel source) {
            return new ShopInfo(source);
        }

        @Override
        public ShopInfo[] newArray(int size) {
            return new ShopInfo[size];
        }
    };
}
