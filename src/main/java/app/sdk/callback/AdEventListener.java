package app.sdk.callback;

import ad.callback.ResultCallback;

/**
 * The social SDK's name for a result callback (onResult(AdResult)).
 */
public interface AdEventListener extends ResultCallback {
}
