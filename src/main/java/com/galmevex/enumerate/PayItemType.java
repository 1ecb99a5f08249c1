package com.galmevex.enumerate;

/**
 * What a payment is for: an order, a group-buy deposit, or a group-buy paid in full.
 */
public enum PayItemType {
    ORDER, UNIONPRE, UNIONLAST
}
