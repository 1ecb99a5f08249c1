/*
 * Holds one goods review as parsed from the server, with getters only. The three shop scores, the
 * quantity and the price stay strings as sent, while the goods score, the ids and the time are
 * numbers. append_list nests the later reviews of the same goods as AppendEavItem, which is
 * Serializable so the whole item, list included, can be serialized together.
 */
package com.galmevex.bean.evaluate;

import java.io.Serializable;
import java.util.List;

/**
 * A goods review as the server sends it: the shop scores of its order, the reviewer, the goods
 * and the appended reviews.
 */
public class EvaluateItem implements Serializable {

    /**
     * Strings, unlike goods_score, so any sum or average of them needs parsing first.
     */
    private String desc_score;
    private String logistics_score;
    private String service_score;
    private String pic;
    private String avatar;
    private int is_anonymous;
    private String user_nickname;
    private String comment;
    /**
     * A long, unlike the string time of other beans, so formatting it for display is left to the
     * caller.
     */
    private long add_time;
    private String goods_img;
    private String goods_name;
    private String num;
    private String spec1_info;
    private String spec2_info;
    private String goods_price;
    private int goods_score;
    private int goods_id;
    /**
     * Null when the reply omits the field, so callers must check before iterating.
     */
    private List<AppendEavItem> append_list;

    public String getDesc_score() {
        return desc_score;
    }

    public String getLogistics_score() {
        return logistics_score;
    }

    public String getService_score() {
        return service_score;
    }

    public String getPic() {
        return pic;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getComment() {
        return comment;
    }

    public long getAdd_time() {
        return add_time;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getNum() {
        return num;
    }

    public String getSpec1_info() {
        return spec1_info;
    }

    public String getSpec2_info() {
        return spec2_info;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public int getGoods_score() {
        return goods_score;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public List<AppendEavItem> getAppend_list() {
        return append_list;
    }

    /**
     * A review appended later to the same goods.
     */
    public static class AppendEavItem implements Serializable {
        private String pic;
        private String comment;

        public String getPic() {
            return pic;
        }

        public String getComment() {
            return comment;
        }
    }
}
