package com.galmevex.ui.activity.jinxiaocun.bean;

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

    public static class DataBean implements Serializable {

        private int id;
        private String category_name;
        private String user_nickname;
        private String user_avatar;
        private long add_time;
        private String title;
        private String content;
        private int view_num;
        private int reply_num;
        private int praise_num;
        private int is_praise;
        private String pics;
        private String video_thumbnail;
        private String video_url;

        public int getId() {
            return id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public long getAdd_time() {
            return add_time;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getView_num() {
            return view_num;
        }

        public int getReply_num() {
            return reply_num;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public String getPics() {
            return pics;
        }

        public String getVideo_thumbnail() {
            return video_thumbnail;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
