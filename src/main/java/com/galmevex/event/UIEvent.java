package com.galmevex.event;

/**
 * A plain EventBus event telling screens that something happened; the code says what.
 */
public class UIEvent {

    private final int code;

    public UIEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
