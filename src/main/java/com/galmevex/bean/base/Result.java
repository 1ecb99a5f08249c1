package com.galmevex.bean.base;

import java.io.Serializable;

/**
 * The server's reply: code 200 is success, message says why not, data is the answer.
 */
public class Result<T> implements Serializable {

    private int code;
    private String message;
    private T data;

    public boolean isOk() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
