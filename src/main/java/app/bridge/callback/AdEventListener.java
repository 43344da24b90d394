package app.bridge.callback;

/**
 * Base of the bridge's ad event sinks.
 */
public interface AdEventListener {
}
