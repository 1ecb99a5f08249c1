package com.galmevex.bean;

/**
 * The IM server's token reply {code, token, userId}; 200 = issued.
 */
public class RongImToken {

    private int code;
    private String token;

    public int getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
