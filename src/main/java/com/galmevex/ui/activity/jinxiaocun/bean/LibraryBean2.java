package com.galmevex.ui.activity.jinxiaocun.bean;

import java.io.Serializable;

/**
 * The reply to a new sales bill (inventoryorder/addOrder): the bill's id.
 */
public class LibraryBean2 implements Serializable {

    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
