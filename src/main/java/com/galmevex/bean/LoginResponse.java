package com.galmevex.bean;

import java.io.Serializable;

/**
 * The raw reply of the SMS, register and login calls: {code, message, loginInfo}.
 */
public class LoginResponse implements Serializable {

    private int code;
    private String message;
    private LoginInfo loginInfo;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public static class LoginInfo implements Serializable {

        /** The SMS code sent (sendsms). */
        private String code;
        private String token;
        private int shop_id;

        public String getCode() {
            return code;
        }

        public String getToken() {
            return token;
        }

        public int getShop_id() {
            return shop_id;
        }
    }
}
