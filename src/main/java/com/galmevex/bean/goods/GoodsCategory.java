package com.galmevex.bean.goods;

import java.io.Serializable;

/**
 * Reply bean named by an API interface; no job reads its fields yet.
 */
public class GoodsCategory implements Serializable {
}
