package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/** Makes the SDK clients: the full one and the degraded one used when the service app can't serve. */
public interface IClientPolicy {
    ISdkClient createClient(Context context, String version, SparseArray<ActivityInfo> activities, int uiMode);

    ISdkClient createDegradeClient(Context context);
}
