/*
 * Single-method callback that receives a Response object through onResponse.
 */
package app.bridge.callback;

import app.core.base.sdk.api.model.Response;

public interface ResponseHandler {
    void onResponse(Response response);
}
