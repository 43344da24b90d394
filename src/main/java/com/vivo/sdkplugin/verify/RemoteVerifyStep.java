/*
 * Sends a VerifyRequest through SdkController, tagged with the activity's package name. Its
 * parameters are the context's app token, session id, account token and extra. The step then acts
 * on the integer code its listener receives. Code 0 advances the chain. Code -500 opens a client
 * activity using a URL plus a parameter map holding 1002. Any other code is passed to the
 * callback's verifyFailed.
 */
package com.vivo.sdkplugin.verify;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.sdkplugin.request.VerifyRequest;
import com.vivo.sdkplugin.pay.MessageListener;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.controller.SdkController;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class RemoteVerifyStep implements VerifyStep {
    @Override
    public void execute(final VerifyContext context) {
        LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 83), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 158));
        final PluginContext pluginContext = (PluginContext) context;
        // getActivity() must be non-null here or this throws NullPointerException; ParamCheckStep
        // is the step that rejects a null activity.
        String pkgName = pluginContext.getActivity().getPackageName();
        VerifyRequest verifyRequest = new VerifyRequest();
        HashMap<String, String> params = new HashMap<>();
        String appToken = pluginContext.getAppToken();
        params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 58), appToken);
        String sessionId = pluginContext.getSessionId();
        params.put(StringDecoder.decode(new byte[]{}, 195), sessionId);
        String accountToken = pluginContext.getAccountToken();
        params.put(StringDecoder.decode(new byte[]{}, 217), accountToken);
        String extra = pluginContext.getExtra();
        params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 219), extra);
        verifyRequest.setParams(params);
        // The outcome is handled only inside onMessage; execute itself neither advances nor fails
        // the chain.
        SdkController.getInstance().sendMessageCommand(verifyRequest, new MessageListener() {
            @Override
            public void onMessage(int code) {
                // Only the exact value 0 counts as success.
                if (code == 0) {
                    pluginContext.onSuccess();
                } else if (code == -500) {
                    Activity activity = pluginContext.getActivity();
                    HashMap<String, String> hashMapH5Params = new HashMap<>();
                    hashMapH5Params.put(StringDecoder.decode(new byte[]{}, 194), String.valueOf(1002));
                    hashMapH5Params.put(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 124));
                    // As in CacheCheckStep, the map is appended to the URL and also passed on its
                    // own, and the chain is not advanced on this path.
                    JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 239), hashMapH5Params), activity.getPackageName(), hashMapH5Params);
                } else {
                    // Unlike ParamCheckStep, failures here go to the context's callback with the
                    // received code unchanged; for example, code 3 becomes verifyFailed(3).
                    pluginContext.getCallback().verifyFailed(code);
                }
            }
        }, pkgName);
    }
}
