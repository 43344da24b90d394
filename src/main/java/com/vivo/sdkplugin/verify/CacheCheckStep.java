/*
 * One step in a verify chain. It asks PluginAuthenticator whether an ability is available and
 * advances the chain with onSuccess if it is. If not, it opens a client activity instead, using a
 * URL with the parameter map appended. The VerifyContext it gets must be a PluginContext.
 */
package com.vivo.sdkplugin.verify;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.controller.PluginAuthenticator;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class CacheCheckStep implements VerifyStep {
    private void launchClientActivity(VerifyContext context) {
        // The cast fails with ClassCastException if the context is any other VerifyContext type.
        Activity activity = ((PluginContext) context).getActivity();
        HashMap<String, String> hashMapH5Params = new HashMap<>();
        // The same map is appended to the URL as query parameters and also passed separately to
        // jumpToClientActivity; one entry holds 1002 as a string.
        hashMapH5Params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 80), String.valueOf(1002));
        hashMapH5Params.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 176));
        JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 130), hashMapH5Params), activity.getPackageName(), hashMapH5Params);
    }

    @Override
    public void execute(VerifyContext context) {
        LOG.d(StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 245));
        // The early return means the fallback jump runs only when the check fails.
        if (PluginAuthenticator.getInstance().checkApkAbility2(StringDecoder.decode(new byte[]{}, 136))) {
            LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 195), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 222));
            context.onSuccess();
            return;
        }
        LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 103));
        // No onSuccess follows the jump, so the chain does not advance from this step on this
        // path.
        launchClientActivity(context);
    }
}
