package com.galmevex.enumerate;

/**
 * Order states a buyer's order screen is opened in.
 */
public enum OrderStatus {
    REFUND
}
