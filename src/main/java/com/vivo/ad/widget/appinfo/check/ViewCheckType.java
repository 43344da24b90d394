package com.vivo.ad.widget.appinfo.check;

/** Which kind of ad view {@link com.vivo.mobilead.util.AdViewChecker} checks. */
public enum ViewCheckType {
    CARD
}
