package app.core.common.sdk.callback;

/**
 * The listener that the ad helper keeps.
 */
public interface AdCallback {
}
