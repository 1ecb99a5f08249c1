/*
 * Describes one page of topic rows. Page supplies the paging fields and a data list typed as
 * DataBean, and DataBean carries what a row shows, from author and counts to pictures and video.
 * Only the like count and the like flag have setters, so a row can change those two in place while
 * every other field stays as parsed.
 */
package com.galmevex.bean;

import com.galmevex.bean.base.Page;

import java.io.Serializable;

/**
 * One page of 求购 / 供应 topics.
 */
public class TopicListBean extends Page<TopicListBean.DataBean> {

    /**
     * A topic as a list row shows it; is_praise is this user's like (1) or not (0).
     */
    public static class DataBean implements Serializable {

        private int id;
        private String category_name;
        private String avatar;
        private String user_nickname;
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

        /**
         * A no-argument constructor is declared because the two-argument one would otherwise be
         * the only constructor.
         */
        public DataBean() {
        }

        /** Only the video, for a picture grid of a row that is not a topic list row. */
        public DataBean(String videoThumbnail, String videoUrl) {
            // Every other field keeps its default: id and counts 0, texts null.
            video_thumbnail = videoThumbnail;
            video_url = videoUrl;
        }

        public int getId() {
            return id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser_nickname() {
            return user_nickname;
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

        /**
         * Stores only the flag and leaves praise_num alone, so a caller changing the like state
         * sets the count separately, e.g. 7 to 8 when the flag goes from 0 to 1.
         */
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
