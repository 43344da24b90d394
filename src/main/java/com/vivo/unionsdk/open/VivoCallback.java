/*
 * Receives the string results of ISdkClient.sendCommand, with an api name and extra data.
 */
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String apiName, String resultData, String extra);
}
