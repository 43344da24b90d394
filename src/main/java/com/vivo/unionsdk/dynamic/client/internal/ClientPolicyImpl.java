package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activity.ActivityTracker;
import com.vivo.unionsdk.client.VivoSdkClient;
import com.vivo.unionsdk.client.VivoUnionSdkImpl;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;

/**
 * The built-in client policy: the full client talks to the service app through SdkController;
 * the degraded client works over the web pages alone.
 */
public class ClientPolicyImpl implements IClientPolicy {
    @Override
    public ISdkClient createClient(Context context, String version, SparseArray<ActivityInfo> activities, int uiMode) {
        ClientRuntime.getInstance().start(context, version);
        ActivityTracker.getInstance().initialize(context, activities);
        return new VivoSdkClient();
    }

    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new VivoUnionSdkImpl();
    }
}
