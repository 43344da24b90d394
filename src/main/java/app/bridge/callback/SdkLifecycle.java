package app.bridge.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * The SDK's lifecycle entry points, following the host's application and activity (implemented by
 * SdkLifecycleImpl).
 */
public interface SdkLifecycle {
    void O0oO0O0(Activity activity);

    void oooOOo0(Activity activity);

    void O0oO0o(Activity activity);

    void OOoO0O(Activity activity, Intent intent);

    void o0ooO0o0(Activity activity, int requestCode, int resultCode, Intent data);

    void OOoO0o(Context context);

    void o0OOo(Application application);

    void o0Oo0(Application application, Context context);

    void ooo0Ooo();
}
