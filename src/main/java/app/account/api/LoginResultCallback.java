package app.account.api;

/**
 * Told of a queried pay sub-result.
 */
public interface LoginResultCallback {
}
