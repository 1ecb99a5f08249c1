package com.galmevex.bean;

import java.io.Serializable;

/**
 * One region of /api/public/getArea: a province, city or area with its position.
 */
public class AreaListInfo implements Serializable {

    private int id;
    private String name;
    private String lng;
    private String lat;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }
}
