package com.vivo.ad.icon.callback;

/** Hears when an ad's animated icon shows and hides. */
public interface IconStateCallback {

    void onIconShown();

    void onIconHidden();
}
