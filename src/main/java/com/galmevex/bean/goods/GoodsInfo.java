/*
 * Extends the SimpleGoodsInfo summary with the full detail of one goods item: content, spec names
 * and per-spec price rows, stock, freight, video, gallery, review scores and counts, brand and
 * linked car styles. Only getters exist, so the private fields are filled by something that writes
 * them directly, such as Java deserialization or a reflective JSON mapper. Each list element type,
 * like GoodsSpecInfo, implements Serializable, which Java serialization needs for every object in
 * the graph. CarstylesArr is also Parcelable, so its items can go through a Parcel on their own.
 */
package com.galmevex.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class GoodsInfo extends SimpleGoodsInfo implements Serializable {

    private int uid;//商家id
    private String goods_content;//商品内容
    private int create_time;
    private int update_time;
    private String spec_name1;//规格1名称
    private String spec_name2;//规格2名称
    private List<CityInfos> city_infos;//城市定阅
    private List<GoodsSpecInfo> spec_info;//规格价格列表
    private int min_sellnum;//最少购买
    private int is_spec;//商品规格：1多规格 0统一规格
    private int stock;//库存
    private String freight;//运费
    private String video_url;//视频地址
    private String video_thumbnail;//视频封面图
    private String shop_city;
    private String packet_unit;
    private List<Gallery> gallery;
    /**
     * Score types are mixed: avg_score and the dp_count_1..3 counters are Strings and must be
     * parsed before any arithmetic, while the three sub-scores below are doubles that stay 0.0
     * when no value was set.
     */
    private String avg_score;  //4.9
    private double logistics_score;  //4.9分 物流评分
    private double service_score;  //4.9   服务
    private double desc_score; //4.9   描述
    private String dp_count_1;        //9 非常满意
    private String dp_count_2;        //0 满意
    private String dp_count_3;       // 0   不满意
    private int packet_num;
    private int brand_id;
    private String brand_name;//品牌
    private int increase;     //增加量
    private int dp_count;//评论数量
    private int shop_dp_count;
    private List<CarstylesArr> carstyles_arr;

    public int getShop_dp_count() {
        return shop_dp_count;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_thumbnail() {
        return video_thumbnail;
    }

    public String getAvg_score() {
        return avg_score;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public int getCreate_time() {
        return create_time;
    }

    public double getDesc_score() {
        return desc_score;
    }

    public int getDp_count() {
        return dp_count;
    }

    public String getDp_count_1() {
        return dp_count_1;
    }

    public String getDp_count_2() {
        return dp_count_2;
    }

    public String getDp_count_3() {
        return dp_count_3;
    }

    public String getFreight() {
        return freight;
    }

    public String getGoods_content() {
        return goods_content;
    }

    public int getIncrease() {
        return increase;
    }

    public int getIs_spec() {
        return is_spec;
    }

    public double getLogistics_score() {
        return logistics_score;
    }

    public int getMin_sellnum() {
        return min_sellnum;
    }

    public int getPacket_num() {
        return packet_num;
    }

    public String getPacket_unit() {
        return packet_unit;
    }

    public double getService_score() {
        return service_score;
    }

    public String getShop_city() {
        return shop_city;
    }

    public String getSpec_name1() {
        return spec_name1;
    }

    public String getSpec_name2() {
        return spec_name2;
    }

    public int getStock() {
        return stock;
    }

    public int getUid() {
        return uid;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public List<CarstylesArr> getCarstyles_arr() {
        return carstyles_arr;
    }

    public List<CityInfos> getCity_infos() {
        return city_infos;
    }

    public List<Gallery> getGallery() {
        return gallery;
    }

    public List<GoodsSpecInfo> getSpec_info() {
        return spec_info;
    }

    /**
     * One car style linked to the goods, with ids and display names for brand, series and style.
     * Serializable picks up new fields automatically, but Parcelable does not, so a new field must
     * be added to both writeToParcel and the Parcel constructor.
     */
    public static class CarstylesArr implements Serializable, Parcelable {
        /**
         * carstyle_name : 2.0T 标准版
         * carstyle_id : 44717
         * goods_id : 95
         * carbrand_id : 377
         * carseries_id : 4347
         * carbrand_name : 奥迪
         * carseries_name : A5
         */
        public String carstyle_name;
        public int carstyle_id;
        public int goods_id;
        public int carbrand_id;
        public int carseries_id;
        public String carbrand_name;
        public String carseries_name;

        /**
         * Returns 0 because only ints and strings are written, with no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes seven values in an order that differs from the field declarations: brand id and
         * name, series id and name, style id and name, then goods id. A Parcel carries no field
         * names, so the Parcel constructor must read in exactly this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.carbrand_id);
            dest.writeString(this.carbrand_name);
            dest.writeInt(this.carseries_id);
            dest.writeString(this.carseries_name);
            dest.writeInt(this.carstyle_id);
            dest.writeString(this.carstyle_name);
            dest.writeInt(this.goods_id);
        }

        public CarstylesArr() {
        }

        /**
         * Reads the values back in write order. For example, the first readInt yields carbrand_id
         * (377 in the sample above) only because carbrand_id was also written first.
         */
        protected CarstylesArr(Parcel in) {
            this.carbrand_id = in.readInt();
            this.carbrand_name = in.readString();
            this.carseries_id = in.readInt();
            this.carseries_name = in.readString();
            this.carstyle_id = in.readInt();
            this.carstyle_name = in.readString();
            this.goods_id = in.readInt();
        }

        /**
         * Android looks this field up by the name CREATOR when unparceling, so the field must stay
         * public, static and named exactly this.
         */
        public static final Parcelable.Creator<CarstylesArr> CREATOR = new Parcelable.Creator<CarstylesArr>() {
            @Override
            public CarstylesArr createFromParcel(Parcel source) {
                return new CarstylesArr(source);
            }

            // Returns an array of the requested size filled with nulls, for Parcel's typed-array
            // reads.
            @Override
            public CarstylesArr[] newArray(int size) {
                return new CarstylesArr[size];
            }
        };
    }

    /**
     * One city entry for the goods. It is Serializable only, so it travels inside GoodsInfo but
     * cannot be written to a Parcel by itself.
     */
    public static class CityInfos implements Serializable {
        /**
         * city_id : 216500
         * city_name : 一卡通数据2
         * name : 一卡通数据2
         * goods_id : 96;
         */
        public int city_id;
        public String city_name;
        public String name;
        public int goods_id;
    }

    /**
     * One gallery image path per item; Serializable only, like CityInfos.
     */
    public static class Gallery implements Serializable {
        public String goods_img;
    }
}
