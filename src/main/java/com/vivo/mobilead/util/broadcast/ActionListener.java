package com.vivo.mobilead.util.broadcast;

/** Hears the ad SDK's action broadcasts. */
public interface ActionListener {
    void onMessage(ActionMessage message);
}
