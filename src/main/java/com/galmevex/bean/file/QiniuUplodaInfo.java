/*
 * Serializable holder of three public strings: token, url and storageRoot.
 */
package com.galmevex.bean.file;

import java.io.Serializable;

public class QiniuUplodaInfo implements Serializable {

    public String token;
    public String url;
    public String storageRoot;
}
