package com.galmevex.bean.user;

import java.io.Serializable;

/**
 * Reply bean named by an API interface.
 */
public class Lottery implements Serializable {
}
