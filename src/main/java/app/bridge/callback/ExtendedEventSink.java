/*
 * Adds an onEvent callback, taking an Event, to the AdEventListener contract.
 */
package app.bridge.callback;

import app.core.base.sdk.api.model.Event;

public interface ExtendedEventSink extends AdEventListener {
    void onEvent(Event event);
}
