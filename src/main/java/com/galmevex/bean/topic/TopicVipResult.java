package com.galmevex.bean.topic;

import java.io.Serializable;

/**
 * Reply bean named by an API interface; no job reads its fields yet.
 */
public class TopicVipResult implements Serializable {
}
