package com.galmevex.enumerate;

/**
 * Kinds of goods as the server's goods "type" names them.
 */
public enum OrderType {
    /** Group-buy goods. */
    UNION("union");

    private final String value;

    OrderType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
