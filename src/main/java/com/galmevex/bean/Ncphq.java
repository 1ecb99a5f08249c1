/*
 * Holds one market price row as parsed: goods name, price date and two prices. All are strings as
 * sent, so a price must be parsed before any arithmetic.
 */
package com.galmevex.bean;

import java.io.Serializable;

/**
 * One market price row (农产品行情).
 */
public class Ncphq implements Serializable {

    private String goods_name;
    private String price_date;
    private String origin_price;
    private String market_price;

    public String getGoods_name() {
        return goods_name;
    }

    public String getPrice_date() {
        return price_date;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public String getMarket_price() {
        return market_price;
    }
}
