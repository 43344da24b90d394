/*
 * Listener that a video template's parts call when they are clicked, slid or interacted with, and
 * when the template is ready.
 */
package com.vivo.mobilead.unified.base.vaf;

import com.vivo.ad.model.ClickPosition;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Hears the clicks, slides and interactions on a video template's parts. */
public interface VideoPlayerCallback {

    /**
     * BottomBarView passes its touch-down point here: raw screen coordinates first, then x/y
     * relative to the bar.
     */
    void onTemplateClick(ViewBase view, boolean isDownload, String deepLink, int rawX, int rawY, int x, int y);

    void onTemplateSlide(ViewBase view, boolean isDownload, String deepLink, int type, double distance,
                         int rawX, int rawY, int x, int y);

    void onTemplateInteract(ViewBase view, ClickPosition area, boolean shouldEndCard);

    void onReady();
}
