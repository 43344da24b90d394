/*
 * A single-method handler given one SdkCall together with the ISdkClient it belongs to.
 */
package com.vivo.unionsdk.call;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

/**
 * 处理一次 {@link SdkCall}。
 */
public interface CallHandler {
    void handle(ISdkClient client, SdkCall call);
}
