/*
 * A serializable value holder, so the chosen region can be put into an Intent or Bundle extra. The
 * ids are ints, and the coordinates stay as the strings received.
 */
package com.galmevex.model;

import java.io.Serializable;

/**
 * The region a store address picker returns: province, city and area ids, and the area's position.
 */
public class AreaInfo implements Serializable {

    private final int province;
    private final int city;
    private final int area;
    /**
     * Kept as strings, the form in which the createshop call sends them.
     */
    private final String longitude;
    private final String latitude;

    public AreaInfo(int province, int city, int area, String longitude, String latitude) {
        this.province = province;
        this.city = city;
        this.area = area;
        this.longitude = longitude;
        this.latitude = latitude;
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

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
