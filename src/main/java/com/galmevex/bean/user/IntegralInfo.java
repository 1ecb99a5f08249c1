package com.galmevex.bean.user;

import java.io.Serializable;

/**
 * Reply bean named by an API interface; no job reads its fields yet.
 */
public class IntegralInfo implements Serializable {
}
