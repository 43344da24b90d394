package com.vivo.mobilead.support.device;

/** Hears how a device id lookup ends. */
public interface IdCallback {
    void onIdLoaded(String id);

    void onIdFailed(Exception e);
}
