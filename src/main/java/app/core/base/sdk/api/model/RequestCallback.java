package app.core.base.sdk.api.model;

/**
 * Told the outcome of a service connect request.
 */
public interface RequestCallback {
}
