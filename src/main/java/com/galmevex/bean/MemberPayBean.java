package com.galmevex.bean;

import java.io.Serializable;

/**
 * Reply bean named by an API interface.
 */
public class MemberPayBean implements Serializable {
}
