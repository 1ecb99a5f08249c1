/*
 * Holds a brand's name as parsed from the server, read-only.
 */
package com.galmevex.bean.goods;

import java.io.Serializable;

/**
 * A goods brand.
 */
public class GoodsBrand implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
