package com.vivo.mobilead.listener;

/** A view that tracks touches, so a click can be told from a programmatic one. */
public interface ClickStatusCallback {
    long getTouchTime();

    boolean isClicked();

    boolean isTouchable();
}
