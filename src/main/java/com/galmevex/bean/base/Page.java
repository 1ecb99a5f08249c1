/*
 * Holds one page of a paged reply: its page number, the last page, the total count and the rows
 * typed by T, with getters only; subclasses fix T.
 */
package com.galmevex.bean.base;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list reply.
 */
public class Page<T> implements Serializable {

    private int current_page;
    private int last_page;
    private int total;
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public int getTotal() {
        return total;
    }
}
