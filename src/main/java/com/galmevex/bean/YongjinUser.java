package com.galmevex.bean;

/**
 * A user of the commission lists: rank, nickname, the commission earned through them, avatar.
 */
public class YongjinUser {

    private int no;
    private String user_nickname;
    private String dealer_balance;
    private String avatar;

    public int getNo() {
        return no;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getDealer_balance() {
        return dealer_balance;
    }

    public String getAvatar() {
        return avatar;
    }
}
