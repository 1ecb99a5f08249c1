/*
 * A delivery address held as read-only fields: the recipient, the mobile number, the province,
 * city and area names, the street address, its id and an is_default flag kept as an int.
 */
package com.galmevex.bean.user;

import java.io.Serializable;

/**
 * A delivery address of the user.
 */
public class AddressInfo implements Serializable {

    private int id;
    /**
     * Kept as a raw int, so callers compare the number themselves instead of reading a boolean.
     */
    private int is_default;
    private String consignee;
    private String mobile;
    private String province_text;
    private String city_text;
    private String area_text;
    private String address;

    public int getId() {
        return id;
    }

    public int getIs_default() {
        return is_default;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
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
}
