package com.galmevex.enumerate;

/**
 * Which history a points list shows: points (积分) or 福益 (LUCKY, no month totals).
 */
public enum ScoreType {
    POINT,
    LUCKY
}
