/*
 * Contract for loading configuration by ad identifier and for preparing with a Context.
 */
package app.bridge.callback;

import android.content.Context;

public interface ConfigLoader {
    void loadConfig(String adId);
    void prepare(Context context);
}
