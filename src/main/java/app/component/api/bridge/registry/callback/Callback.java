package app.component.api.bridge.registry.callback;

/**
 * The service type that a component registry maps to its ComponentImpl.
 */
public interface Callback {
}
