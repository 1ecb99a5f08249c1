package com.galmevex.bean;

import java.io.Serializable;

/**
 * An ad: its picture path, what it links to (see BannerLinkType) and its name.
 */
public class BannerInfo implements Serializable {

    private String name;
    private String pic;
    private String link_type;
    private String link;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getLink_type() {
        return link_type;
    }

    public String getLink() {
        return link;
    }
}
