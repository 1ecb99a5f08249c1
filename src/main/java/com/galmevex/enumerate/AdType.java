package com.galmevex.enumerate;

/**
 * Where an ad is placed; the type is the server's position_id.
 */
public enum AdType {
    LAUNCHER(1);

    private final int type;

    AdType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
