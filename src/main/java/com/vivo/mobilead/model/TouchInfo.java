package com.vivo.mobilead.model;

/** The last touch of a view: where it went down and up, when, and whether it was a click. */
public class TouchInfo {
    /** Farther than this (in pixels) between down and up, the touch was a swipe, not a click. */
    private static final float CLICK_SLOP = 20f;

    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private boolean touch;
    private long touchTime;

    public void setStartCoordinate(float x, float y) {
        startX = x;
        startY = y;
        endX = x;
        endY = y;
    }

    public void setEndCoordinate(float x, float y) {
        endX = x;
        endY = y;
    }

    public void setTouch(boolean touch, long touchTime) {
        this.touch = touch;
        this.touchTime = touchTime;
    }

    public boolean isTouch() {
        return touch;
    }

    public long getTouchTime() {
        return touchTime;
    }

    public boolean isClick() {
        return touch && Math.abs(endX - startX) <= CLICK_SLOP && Math.abs(endY - startY) <= CLICK_SLOP;
    }
}
