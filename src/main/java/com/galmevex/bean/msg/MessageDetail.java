package com.galmevex.bean.msg;

import java.io.Serializable;

/**
 * Reply bean named by an API interface; no job reads its fields yet.
 */
public class MessageDetail implements Serializable {
}
