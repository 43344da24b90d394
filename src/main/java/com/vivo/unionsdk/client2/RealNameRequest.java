/*
 * Public entry point for real-name queries: it sends a named SdkCall carrying the activity, then
 * turns the returned string map back into calls on VivoRealNameInfoCallback.
 */
package com.vivo.unionsdk.client2;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

public class RealNameRequest {
    public static void requestRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> params) {
                // A missing flag takes the default false, so onGetRealNameInfoFailed runs.
                boolean hasRealNameInfo = Helpers.stringToBoolean(params.get(StringDecoder.decode(new byte[]{}, 156)), false);
                if (hasRealNameInfo) {
                    boolean isRealName = Helpers.stringToBoolean(params.get(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 118)), false);
                    // A missing status reads as 0, while "2" gives status 2. The real-name flag
                    // likewise defaults to false.
                    int status = Helpers.stringToInt(params.get(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 62)), 0);
                    callback.onGetRealNameInfoSucc(isRealName, status);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };

        // RealNameCallHandler casts the call's context to Activity, and passing the activity as
        // context here meets that requirement.
        SdkCall.newCall(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 29)).withContext(activity).setCallback(sdkCallback).call();
    }
}
