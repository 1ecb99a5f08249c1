package com.galmevex.enumerate;

/**
 * What an ad opens; the value is the server's link_type.
 */
public enum BannerLinkType {
    GOODS("1"), SHOP("2"), OTHER("3");

    private final String value;

    BannerLinkType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
