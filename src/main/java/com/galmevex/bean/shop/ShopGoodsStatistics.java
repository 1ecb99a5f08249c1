package com.galmevex.bean.shop;

import java.io.Serializable;

/**
 * Reply bean named by an API interface.
 */
public class ShopGoodsStatistics implements Serializable {
}
