package com.galmevex.bean.msg;

import java.io.Serializable;

/**
 * Reply bean named by an API interface.
 */
public class NewMessageResult implements Serializable {
}
