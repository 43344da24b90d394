/*
 * Callback contract for status codes, results with a code and message, failures, initialization
 * and completion.
 */
package app.bridge.callback;

public interface PageCallback {
    void onStatus(int status);
    void onResult(int code, String message);
    void onFailure(String reason);
    void init();
    void onComplete();
}
