/*
 * One grouping with a display name, colour, icon and picture paths, ordering and parent fields,
 * plus the goods listed under it as SimpleGoodsInfo summaries. It has read-only getters and is
 * Serializable, so the whole group, including its goods, can be passed as one object.
 */
package com.galmevex.bean.goods;

import java.io.Serializable;
import java.util.List;

public class RecomGoodsInfo implements Serializable {

    /**
     * id : 2
     * name : 近期新品
     * main_color : #0004285c
     * icon : /static/uploads/201811/5be95e01db6a4.png
     * pic : /static/uploads/201811/5be95e285edb9.png
     * parent_id : 0
     * is_recommend : 1
     * list_order : 50000
     */

    private Integer id;
    private String name;
    private String main_color;
    private String icon;
    private String pic;
    /**
     * The numeric fields are boxed Integers, so an absent value leaves null rather than 0.
     * Unboxing such a value into an int throws NullPointerException.
     */
    private Integer parent_id;
    private Integer is_recommend;
    private Integer list_order;
    private List<SimpleGoodsInfo> goods_list;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMain_color() {
        return main_color;
    }

    public String getIcon() {
        return icon;
    }

    public String getPic() {
        return pic;
    }

    public Integer getParent_id() {
        return parent_id;
    }

    public Integer getIs_recommend() {
        return is_recommend;
    }

    public Integer getList_order() {
        return list_order;
    }

    public List<SimpleGoodsInfo> getGoods_list() {
        return goods_list;
    }
}
