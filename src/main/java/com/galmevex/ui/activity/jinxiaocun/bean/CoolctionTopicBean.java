package com.galmevex.ui.activity.jinxiaocun.bean;

import com.galmevex.bean.TopicListBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the topics this user collected.
 */
public class CoolctionTopicBean implements Serializable {

    private int current_page;
    private int last_page;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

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
