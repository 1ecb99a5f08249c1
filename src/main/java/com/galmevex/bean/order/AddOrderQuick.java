package com.galmevex.bean.order;

import java.io.Serializable;

/**
 * The reply to placing an order: the number to pay it by.
 */
public class AddOrderQuick implements Serializable {

    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }
}
