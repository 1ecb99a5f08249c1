package com.galmevex.ui.activity.jinxiaocun.bean;

import com.galmevex.bean.TopicListBean;
import com.galmevex.bean.base.Page;

/**
 * One page of the topics this user collected.
 */
public class CoolctionTopicBean extends Page<CoolctionTopicBean.DataBean> {

    /**
     * A collected topic: a list row's fields, with the author's avatar under its own name.
     */
    public static class DataBean extends TopicListBean.DataBean {

        private String user_avatar;

        public String getUser_avatar() {
            return user_avatar;
        }
    }
}
