package app.core.base.sdk.api.model;

/**
 * A service response handed to a response handler.
 */
public class Response {
}
