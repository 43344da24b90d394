/*
 * Picks the handler for an SdkCall by comparing its call name with one fixed name, and sends every
 * other name to the logging handler.
 */
package com.vivo.unionsdk.call;

import app.crypto.base64.StringDecoder;

import com.vivo.unionsdk.open.template.SdkCall;

/**
 * handler工厂
 */
public class CallHandlerFactory {

    public static CallHandler createHandler(SdkCall call) {
        String call2 = call.getCall();
        if (call2.equals(StringDecoder.decode(new byte[]{}, 105))) {
            return new RealNameCallHandler();
        }
        return new LoggingCallHandler();
    }
}
