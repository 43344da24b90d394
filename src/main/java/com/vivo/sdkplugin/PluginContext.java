/*
 * Runs the steps array as a chain. start resets the index and calls onSuccess, which advances to
 * the next step and hands it this context. A step moves the chain on by calling onSuccess again.
 * Once the last step has done so, PluginAuthenticator is notified, and a step that never calls it
 * stops the chain where it is.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.verify.CacheCheckStep;
import com.vivo.sdkplugin.verify.ParamCheckStep;
import com.vivo.sdkplugin.verify.RemoteVerifyStep;
import com.vivo.sdkplugin.verify.VerifyContext;
import com.vivo.sdkplugin.verify.VerifyStep;
import com.vivo.unionsdk.controller.PluginAuthenticator;
import com.vivo.unionsdk.open.AuthenticCallback;

/**
 * 一次插件校验：依次跑参数检查、缓存检查、服务端校验，每步通过后进入下一步，全部通过即校验成功。
 */
public class PluginContext implements VerifyContext {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String appToken;
    private final String sessionId;
    private final String accountId;
    private final String accountToken;
    /**
     * The order matters: parameter check, then cache check, then remote verify. The index below
     * walks this array.
     */
    private final VerifyStep[] steps = {new ParamCheckStep(), new CacheCheckStep(), new RemoteVerifyStep()};
    /**
     * -1 means no step has run yet; the first onSuccess moves it to 0.
     */
    private int current = -1;

    private PluginContext(AuthenticCallback callback, Activity activity, String appToken, String sessionId,
                          String accountId, String accountToken) {
        this.callback = callback;
        this.activity = activity;
        this.appToken = appToken;
        this.sessionId = sessionId;
        this.accountId = accountId;
        this.accountToken = accountToken;
    }

    public static PluginContext create(AuthenticCallback callback, Activity activity, String appToken,
                                       String sessionId, String accountId, String accountToken) {
        return new PluginContext(callback, activity, appToken, sessionId, accountId, accountToken);
    }

    public void start() {
        current = -1;
        // Example: start sets current to -1, and onSuccess makes it 0 and runs the parameter
        // check. Three more onSuccess calls bring it to 3, which equals steps.length and triggers
        // notifyVerifyOk.
        onSuccess();
    }

    @Override
    public void onSuccess() {
        current++;
        if (current < steps.length) {
            steps[current].execute(this);
        } else {
            PluginAuthenticator.getInstance().notifyVerifyOk();
        }
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAccountToken() {
        return accountToken;
    }

    /** 帐号标识，随校验请求一起发出 */
    public String getExtra() {
        return accountId;
    }
}
