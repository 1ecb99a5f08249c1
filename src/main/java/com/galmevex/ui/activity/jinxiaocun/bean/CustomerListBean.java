/*
 * Pairs the shared Page fields with the customer row type, so CustomerListActivity reads the rows
 * and page numbers from one reply.
 */
package com.galmevex.ui.activity.jinxiaocun.bean;

import com.galmevex.bean.base.Page;

import java.io.Serializable;

/**
 * One page of customers (customer/getlist).
 */
public class CustomerListBean extends Page<CustomerListBean.DataBean> {

    /**
     * One customer; type 0, 1, 2 = small, middle, big customer.
     */
    public static class DataBean implements Serializable {

        /**
         * These fields have getters only, so nothing here changes a customer once it is built.
         */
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
