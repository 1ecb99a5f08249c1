/*
 * Holds only the user's current points total, as one int.
 */
package com.galmevex.bean.user;

import java.io.Serializable;

/**
 * The user's points.
 */
public class SignInfo implements Serializable {

    private int integral;

    public int getIntegral() {
        return integral;
    }
}
