package com.galmevex.chat;

/**
 * Chat constants.
 */
public class Constant {

    /** EaseUI message attribute holding a goods card's SimpleGoodsInfo JSON. */
    public static final String MESSAGE_EXTRA_GOODS_DATA = "goods_data";
}
