package com.galmevex.bean.shop;

import java.io.Serializable;

/**
 * Reply bean named by an API interface; no job reads its fields yet.
 */
public class ShopGoodsStatistics implements Serializable {
}
