/*
 * init creates the account and device singletons from the application context and asks
 * ReportInfoBuilder for the UUID, discarding the returned value.
 */
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.report.ReportInfoBuilder;

/**
 * SDK 核心的初始化：用应用上下文建好本地存储，并确定本机的 UUID。
 */
public final class SdkCore {
    private SdkCore() {
    }

    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        AccountStore.getInstance(appContext);
        DeviceInfo.getInstance(appContext);
        ReportInfoBuilder.getInstance(appContext).getUuid();
    }
}
