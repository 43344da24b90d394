/*
 * Service lifecycle contract: connect with an app id and key and report through a RequestCallback,
 * attach and release a Context, read state, set an enabled flag and a level, register listeners
 * and resolve package strings.
 */
package app.bridge.callback;

import android.content.Context;

import app.core.base.sdk.api.model.RequestCallback;
import app.core.base.sdk.api.model.listener.Listener;

public interface ServiceApi {
    void connect(String appId, String key, RequestCallback caller);
    void disconnect();
    int getState();
    void attach(Context context);
    void release();
    void setEnabled(boolean enabled);
    void setLevel(int level);
    void register(Listener listener);
    String resolve(String pkg);
}
