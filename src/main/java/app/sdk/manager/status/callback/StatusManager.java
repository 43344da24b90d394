package app.sdk.manager.status.callback;

/**
 * Holds the listener type of a status result.
 */
public interface StatusManager {

    interface ManagerStatusCallback {
        void onResult(int code);
    }
}
