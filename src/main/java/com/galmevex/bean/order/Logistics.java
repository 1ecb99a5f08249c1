package com.galmevex.bean.order;

import java.io.Serializable;

/**
 * Reply bean named by an API interface.
 */
public class Logistics implements Serializable {
}
