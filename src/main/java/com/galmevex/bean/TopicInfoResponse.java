package com.galmevex.bean;

import java.io.Serializable;

/**
 * The raw reply of a topic action such as a like: code 200 is success.
 */
public class TopicInfoResponse implements Serializable {

    private int code;
    private String message;

    public boolean isOk() {
        return code == 200;
    }

    public String getMessage() {
        return message;
    }
}
