package com.galmevex.listenter;

/**
 * Asked by a goods list to open its host's side filter.
 */
public interface OnRightPopListener {

    void showRightPop();
}
