package com.galmevex.enumerate;

/**
 * Order states a shop's order screen is opened in.
 */
public enum ShopOrderStatus {
    All
}
