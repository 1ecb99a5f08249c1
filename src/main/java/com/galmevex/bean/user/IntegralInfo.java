/*
 * One month of points: its date label, totals kept as strings as received, and a list of
 * IntegralList entries, each a labelled amount of points with its time.
 */
package com.galmevex.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * One month of points: its totals and its entries.
 */
public class IntegralInfo implements Serializable {

    private String date;
    private String total_integral;
    private String use_integral;
    /**
     * Stays null when no entries are populated, because no default list is created here.
     */
    private List<IntegralList> list;

    public String getDate() {
        return date;
    }

    public String getTotal_integral() {
        return total_integral;
    }

    public String getUse_integral() {
        return use_integral;
    }

    public List<IntegralList> getList() {
        return list;
    }

    /**
     * One points entry: a display label for its kind, a long timestamp and an int amount.
     */
    public static class IntegralList implements Serializable {

        private String type_text;
        private long add_time;
        private int integral;

        public String getType_text() {
            return type_text;
        }

        public long getAdd_time() {
            return add_time;
        }

        public int getIntegral() {
            return integral;
        }
    }
}
