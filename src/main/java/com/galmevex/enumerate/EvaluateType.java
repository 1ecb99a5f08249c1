package com.galmevex.enumerate;

/**
 * The score a buyer gives one goods line; the id is the server's goods_score.
 */
public enum EvaluateType {
    VERY_GOOD(1, "非常满意"),
    GOOD(2, "满意"),
    BAD(3, "不满意");

    private final int id;
    private final String name;

    EvaluateType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public static String getNameById(int id) {
        for (EvaluateType type : values()) {
            if (type.id == id) {
                return type.name;
            }
        }
        return "";
    }
}
