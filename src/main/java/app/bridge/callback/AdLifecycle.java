package app.bridge.callback;

import android.app.Activity;
import android.content.Context;

/**
 * The ad service's lifecycle entry points (implemented by AdServiceImpl).
 */
public interface AdLifecycle {
    void O0oO0O0(Activity activity);

    void O0oO0o(Activity activity);

    void OOoO0o(Context context);

    void ooo0Ooo();

    void oooOOo0(Activity activity);
}
