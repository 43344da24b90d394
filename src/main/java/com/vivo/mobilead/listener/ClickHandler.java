package com.vivo.mobilead.listener;

/** A clickable ad view that reports its areas with the click. */
public interface ClickHandler extends ViewInfoProvider {
}
