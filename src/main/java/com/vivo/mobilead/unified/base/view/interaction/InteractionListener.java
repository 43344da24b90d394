package com.vivo.mobilead.unified.base.view.interaction;

/**
 * Hears a user's gesture on an interactive ad layer: its direction in degrees, length in pixels and
 * speed in pixels per second.
 */
public interface InteractionListener {

    void onInteraction(double angle, double distance, double speed);
}
