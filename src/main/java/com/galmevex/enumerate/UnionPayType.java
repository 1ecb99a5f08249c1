package com.galmevex.enumerate;

/**
 * How a group-buy order is paid: in full (union_price) or a deposit first (union_presell).
 */
public enum UnionPayType {
    ALL, PRE
}
