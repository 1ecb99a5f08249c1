package com.galmevex.ui.activity.jinxiaocun.bean;

import java.io.Serializable;

/**
 * Reply bean named by an API interface.
 */
public class CustomerInfoBean implements Serializable {
}
