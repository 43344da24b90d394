/*
 * A callback that receives an AdEvent through its single onError method.
 */
package app.sdk.ads.core.event;

public interface AdCallback {
    void onError(AdEvent event);
}
