package com.galmevex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The upload reply's array form: the stored pictures' urls.
 */
public class PicturesBean implements Serializable {

    private List<Picture> data;

    public List<Picture> getData() {
        return data;
    }

    public static class Picture implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
