package com.galmevex.enumerate;

/**
 * Message kinds, each with the type value the server files it under and its tab label.
 */
public enum MessageType {
    REFUND(1, "退换货"),
    LOGISTICS(2, "物流"),
    ORDER(3, "订单"),
    SYSTEM(4, "系统");

    private final int type;
    private final String label;

    MessageType(int type, String label) {
        this.type = type;
        this.label = label;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }
}
