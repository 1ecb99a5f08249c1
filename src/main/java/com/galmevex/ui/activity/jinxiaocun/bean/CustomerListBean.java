package com.galmevex.ui.activity.jinxiaocun.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of customers (customer/getlist).
 */
public class CustomerListBean implements Serializable {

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
     * One customer; type 0, 1, 2 = small, middle, big customer.
     */
    public static class DataBean implements Serializable {

        private int id;
        private int type;
        private String name;
        private String mobile;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
