package com.galmevex.enumerate

/**
 * 说明：求购和供应类型
 *
 */
enum class QiuGouType {
    /**
     * 求购
     */
    QIUGOU,
    /**
     * 供应
     */
    GONGYING
}
