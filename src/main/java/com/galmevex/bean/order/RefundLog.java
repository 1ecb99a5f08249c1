package com.galmevex.bean.order;

import java.io.Serializable;

/**
 * Reply bean named by an API interface; no job reads its fields yet.
 */
public class RefundLog implements Serializable {
}
