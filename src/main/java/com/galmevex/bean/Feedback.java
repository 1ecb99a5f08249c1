package com.galmevex.bean;

import java.io.Serializable;

/**
 * One feedback of my shop; is_read 0 = a reply not yet seen.
 */
public class Feedback implements Serializable {

    private String content;
    private int is_read;

    public String getContent() {
        return content;
    }

    public int getIs_read() {
        return is_read;
    }
}
