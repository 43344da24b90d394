/*
 * Answers a call by asking the SDK client for real-name information, then turns the asynchronous
 * result into a string map for the call's callback.
 */
package com.vivo.unionsdk.call;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证处理器
 */
public class RealNameCallHandler implements CallHandler {
    @Override
    public void handle(ISdkClient client, final SdkCall call) {
        // The call's context is cast to Activity, so the call must carry an Activity context.
        client.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int status) {
                Map<String, String> params = new HashMap<>();
                // Every value is a string: the booleans and the int status go through
                // String.valueOf, so status 2 is sent as "2".
                params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 60), String.valueOf(true));
                params.put(StringDecoder.decode(new byte[]{}, 114), String.valueOf(isRealName));
                params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 109), String.valueOf(status));
                call.getCallback().onSdkResult(params);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                // On failure the map holds a single entry set to true, with no real-name flag and
                // no status.
                Map<String, String> params = new HashMap<>();
                params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 224), String.valueOf(true));
                call.getCallback().onSdkResult(params);
            }
        });
    }
}
