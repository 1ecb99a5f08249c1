package com.galmevex.ui.activity.topic.bean;

import com.galmevex.bean.goods.GoodsUnit;

/**
 * The goods units (public/getGoodsUnit), the same shape as GoodsUnit.
 */
public class GoodsUnitBean extends GoodsUnit {
}
