/*
 * Checks that the plugin context holds every input that later steps read. Six checks run in a
 * fixed order: app token, activity, callback, session id, account token and extra. Only the first
 * one that fails chooses the message. If all pass, the chain advances through onSuccess. Otherwise
 * the message is logged and PluginAuthenticator is told that verification failed, with code 100.
 */
package com.vivo.sdkplugin.verify;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.text.TextUtils;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.unionsdk.controller.PluginAuthenticator;
import com.vivo.unionsdk.utils.LOG;

public class ParamCheckStep implements VerifyStep {
    @Override
    public void execute(VerifyContext context) {
        LOG.d(StringDecoder.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 217));
        PluginContext pluginContext = (PluginContext) context;
        // An empty message means every required parameter is present.
        String errorMessage;
        // Order decides which error is shown. For example, if both the session id and extra are
        // empty, only the session id message is reported. String values fail on null or "", while
        // activity and callback fail only on null.
        if (TextUtils.isEmpty(pluginContext.getAppToken())) {
            errorMessage = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 16);
        } else if (pluginContext.getActivity() == null) {
            errorMessage = StringDecoder.decode(new byte[]{}, 70);
        } else if (pluginContext.getCallback() == null) {
            errorMessage = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 211);
        } else if (TextUtils.isEmpty(pluginContext.getSessionId())) {
            errorMessage = StringDecoder.decode(new byte[]{}, 21);
        } else if (TextUtils.isEmpty(pluginContext.getAccountToken())) {
            errorMessage = StringDecoder.decode(new byte[]{}, 157);
        } else if (TextUtils.isEmpty(pluginContext.getExtra())) {
            errorMessage = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 210);
        } else {
            errorMessage = "";
        }
        if (TextUtils.isEmpty(errorMessage)) {
            // The success path returns early, so the failure log and notification below run only
            // when a check set a message.
            LOG.i(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 201));
            context.onSuccess();
            return;
        }
        LOG.i(StringDecoder.decode(new byte[]{}, 126), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 57) + errorMessage);
        // Failure goes to PluginAuthenticator rather than to the context's callback, and onSuccess
        // is not called, so the chain stops here.
        PluginAuthenticator.getInstance().notifyVerifyFailed(100);
    }
}
