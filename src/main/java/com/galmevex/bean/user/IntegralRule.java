package com.galmevex.bean.user;

import java.io.Serializable;

/**
 * The points rule: how many points make one yuan.
 */
public class IntegralRule implements Serializable {

    private int rate;

    public int getRate() {
        return rate;
    }
}
