package com.vivo.mobilead.unified.base.view.container.dialog;

/** Where a click on an ad's dialog landed, on the screen. */
public class DialogExtendBuilder {

    private final int clickX;
    private final int clickY;

    public DialogExtendBuilder(int clickX, int clickY) {
        this.clickX = clickX;
        this.clickY = clickY;
    }

    public int getClickX() {
        return clickX;
    }

    public int getClickY() {
        return clickY;
    }
}
