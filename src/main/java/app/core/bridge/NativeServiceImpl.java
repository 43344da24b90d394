package app.core.bridge;

import app.bridge.callback.WebServiceApi;

/**
 * The WebServiceApi service that a service registry holds.
 */
public class NativeServiceImpl implements WebServiceApi {
}
