package com.vivo.mobilead.unified.base.callback;

/**
 * A layout whose clicks reach an {@link AdClickListener}.
 */
public interface ClickableLayout {

    void setOnADWidgetClickListener(AdClickListener listener);
}
