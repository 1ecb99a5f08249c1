/*
 * Holds eight string values under short keys, each with a plain getter and setter and no other
 * logic. It implements neither Serializable nor Parcelable, so an instance cannot be put into an
 * Intent extra or Bundle as it is.
 */
package com.galmevex.bean.goods;

//首页icon图标集合
public class IndexIcon {

    private String qd;
    private String jrxp;
    private String pt;
    private String ncphq;
    private String qgzq;
    private String glzq;
    private String nsq;
    private String dplb;

    public String getQd() {
        return qd;
    }

    public void setQd(String qd) {
        this.qd = qd;
    }

    public String getJrxp() {
        return jrxp;
    }

    public void setJrxp(String jrxp) {
        this.jrxp = jrxp;
    }

    public String getDplb() {
        return dplb;
    }

    public void setDplb(String dplb) {
        this.dplb = dplb;
    }

    public String getNcphq() {
        return ncphq;
    }

    public void setNcphq(String ncphq) {
        this.ncphq = ncphq;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getQgzq() {
        return qgzq;
    }

    public void setQgzq(String qgzq) {
        this.qgzq = qgzq;
    }

    public String getGlzq() {
        return glzq;
    }

    public void setGlzq(String glzq) {
        this.glzq = glzq;
    }

    public String getNsq() {
        return nsq;
    }

    public void setNsq(String nsq) {
        this.nsq = nsq;
    }


}
