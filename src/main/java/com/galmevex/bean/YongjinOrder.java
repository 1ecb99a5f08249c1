package com.galmevex.bean;

/**
 * A distribution order: its number, time (display text), amount paid, buyer and commission.
 */
public class YongjinOrder {

    private String order_sn;
    private String add_time;
    private String pay_money;
    private String money;
    private String user_nickname;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getPay_money() {
        return pay_money;
    }

    public String getMoney() {
        return money;
    }

    public String getUser_nickname() {
        return user_nickname;
    }
}
