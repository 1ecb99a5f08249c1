package com.galmevex.bean;

import java.io.Serializable;

/**
 * Reply bean named by an API interface; no job reads its fields yet.
 */
public class MemberPayBean implements Serializable {
}
