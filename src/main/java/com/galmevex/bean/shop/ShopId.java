package com.galmevex.bean.shop;

import java.io.Serializable;

/**
 * The shop of a user, by IM id; shop_id 0 = none.
 */
public class ShopId implements Serializable {

    public int shop_id;
}
