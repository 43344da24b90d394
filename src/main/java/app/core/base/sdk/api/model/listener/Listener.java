package app.core.base.sdk.api.model.listener;

/**
 * Registered with a service to hear from it.
 */
public interface Listener {
}
