package com.galmevex.bean.order;

import java.util.ArrayList;
import java.util.List;

/**
 * The review of one goods line as it is written and sent (one JSON text per row). The local
 * picture paths stay on the phone; their uploaded urls go as pic.
 */
public class AddEvaModel {

    private String goods_id;
    private String comment = "";
    private int goods_score = 1;
    private int is_anonymous;
    private String pic = "";
    private transient List<String> imagePath = new ArrayList<>();

    public AddEvaModel(String goodsId) {
        goods_id = goodsId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setGoods_score(int goods_score) {
        this.goods_score = goods_score;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public List<String> getImagePath() {
        return imagePath;
    }
}
