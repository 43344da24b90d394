package app.bridge.callback;

/**
 * The key under which the web service implementation is registered.
 */
public interface WebServiceApi {
}
