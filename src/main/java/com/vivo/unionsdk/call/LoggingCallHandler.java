/*
 * Fallback handler for calls no other handler takes: it writes an error log entry made of a fixed
 * prefix followed by the call's name.
 */
package com.vivo.unionsdk.call;

import app.crypto.base64.Base64CipherKt;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

/**
 * 兜底处理器，日志记录
 */
public class LoggingCallHandler implements CallHandler {
    @Override
    public void handle(ISdkClient client, SdkCall call) {
        String msg = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 167) + call.getCall();
        LOG.e(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 49), msg);
    }
}
