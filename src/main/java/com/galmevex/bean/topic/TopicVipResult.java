package com.galmevex.bean.topic;

import java.io.Serializable;

/**
 * Reply bean named by an API interface.
 */
public class TopicVipResult implements Serializable {
}
