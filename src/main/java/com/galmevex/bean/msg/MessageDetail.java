/*
 * Holds one message of a list as parsed, with getters only; the read flag is exposed as a boolean.
 */
package com.galmevex.bean.msg;

import java.io.Serializable;

/**
 * One message of a type; is_read is 0/1 as the server sends it.
 */
public class MessageDetail implements Serializable {

    private int id;
    private long add_time;
    private String title;
    private String subtitle;
    private int is_read;
    private int order_id;
    private int is_shop;

    public int getId() {
        return id;
    }

    public long getAdd_time() {
        return add_time;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Turns the int flag into a boolean: only 1 reads as read, so 0 or any other value, e.g. 2,
     * reads as unread.
     */
    public boolean is_read() {
        return is_read == 1;
    }

    public int getOrder_id() {
        return order_id;
    }

    public int getIs_shop() {
        return is_shop;
    }
}
