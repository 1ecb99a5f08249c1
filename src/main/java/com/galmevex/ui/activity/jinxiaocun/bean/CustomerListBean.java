package com.galmevex.ui.activity.jinxiaocun.bean;

import java.io.Serializable;

/**
 * Reply bean named by an API interface; no job reads its fields yet.
 */
public class CustomerListBean implements Serializable {
}
