package com.galmevex.ui.activity.jinxiaocun.bean;

import java.io.Serializable;

/**
 * A picked stock goods on a sales bill: its three tier prices, the bill's tier (0, 1, 2) and the
 * quantity.
 */
public class ChoiceGoodsBean implements Serializable {

    public int id;
    public String name;
    public int goods_num;
    public int type;
    public double price1;
    public double price2;
    public double price3;
}
