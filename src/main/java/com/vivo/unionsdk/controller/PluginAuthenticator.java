/*
 * Runs a single authentication flow for the calling app and routes later commands either to a
 * remote plugin service or to a local command client. authenticate stores the callback, activity
 * and token, reads the account key and token from the plugin registry, and fills the shared params
 * map. When the dynamic client runtime is ready, it opens a PluginServiceClient that reports back
 * through onResult, and PluginContext is started only there. Otherwise PluginContext starts at
 * once. notifyVerifyOk and notifyVerifyFailed deliver the outcome to the stored callback, report
 * it and clear the per-flow state.
 */
package com.vivo.unionsdk.controller;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PluginContext;
import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.unionsdk.auth.PluginServiceClient;
import com.vivo.unionsdk.auth.ClientCallback;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.ClientRuntime;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginAuthenticator implements ClientCallback {
    private Activity activity;
    private String appToken;
    private AuthenticCallback callback;
    private String accountId;
    private String accountToken;
    /**
     * This map is reused across flows and is overwritten by putParams rather than cleared.
     */
    private HashMap<String, String> params = new HashMap();
    private PluginServiceClient pluginConnection;
    private String sessionId;
    private Handler handler = new Handler();
    /**
     * Set for one second after each accepted authenticate call and cleared by the runnable posted
     * to handler.
     */
    private boolean authenticating=false;

    private PluginAuthenticator() {
    }

    public static PluginAuthenticator getInstance() {
        return AuthenticatorHolder.INSTANCE;
    }

    /**
     * Called by PluginServiceClient once the connection attempt ends. A non-zero result drops the
     * connection, so later remote commands and ability checks find no service, but PluginContext
     * is started either way.
     */
    @Override
    public void onResult(int result) {
        if (result != 0) {
            this.pluginConnection = null;
        }
        PluginContext.create(this.callback, this.activity, this.appToken, this.sessionId, this.accountId, this.accountToken).start();
    }

    /**
     * If the registry has no entry, the account fields keep the values left over from any earlier
     * flow, because resetState does not clear them.
     */
    private void loadPluginInfo(String packageName) {
        PluginInfo pluginInfo = PluginRegistry.getInstance().resolveCallback(packageName);
        if (pluginInfo != null) {
            this.accountId = pluginInfo.getKey();
            this.accountToken = pluginInfo.getAccountToken();
        }
    }

    public void authenticate(AuthenticCallback callback, Activity activity, String appToken) {
        // A second call within the one-second window is ignored entirely and keeps the first
        // call's callback.
        if(authenticating){
            return;
        }
        LOG.d(Base64CipherKt.decode(new byte[]{}, 213), Base64CipherKt.decode(new byte[]{}, 57) + activity.getPackageName());
        // Ignore repeated calls within one second
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                authenticating= false;
            }
        },1000);
        authenticating=true;
        this.callback = callback;
        this.activity = activity;
        this.appToken = appToken;
        loadPluginInfo(activity.getPackageName());
        // Reads sessionId as it stands now, so setSessionId must be called before authenticate for
        // the id to appear in params.
        putParams();
        PayReporter.reportEvent(this.activity, StringDecoder.decode(new byte[]{}, 177));
        initRemoteService(activity);
        // Only the path without a remote connection starts PluginContext here; with a connection,
        // onResult starts it instead, so it is never started twice in one flow.
        if (this.pluginConnection == null) {
            PluginContext.create(callback, activity, appToken, this.sessionId, this.accountId, this.accountToken).start();
        }
    }


    public boolean isDynamicClientReady() {
        return ClientRuntime.getInstance().isReady();
    }

    /**
     * CommandClient is initialized only on the remote path. On the fallback path this method does
     * not initialize it before sendCommandToServer or checkApkAbility use it.
     */
    private void initRemoteService(Context context) {
        if (isDynamicClientReady()) {
            int versionCode = Helpers.getAppVersionCode(context, Base64CipherKt.decode(new byte[]{}, 190));
            this.pluginConnection = new PluginServiceClient(context, Base64CipherKt.decode(new byte[]{}, 195), 1, versionCode, this);
            this.pluginConnection.initPluginConnection();
            CommandClient.getInstance().init(context);
            return;
        }
        this.pluginConnection = null;
    }

    private ExecuteServiceAIDL getRemoteService() {
        if (this.pluginConnection == null || this.pluginConnection.getExecuteService() == null) {
            return null;
        }
        return this.pluginConnection.getExecuteService();
    }

    /**
     * The internal map itself is returned, not a copy, so changes made by callers are visible
     * here.
     */
    public Map<String, String> getParams() {
        return this.params;
    }

    private void putParams() {
        this.params.put(Base64CipherKt.decode(new byte[]{}, 10), this.sessionId);
        this.params.put(Base64CipherKt.decode(new byte[]{}, 123), this.accountId);
        this.params.put(StringDecoder.decode(new byte[]{}, 130), this.accountToken);
    }

    /**
     * Account id, token and session id are left untouched, and only the flow's references and the
     * StateStore auth entries are cleared.
     */
    private void resetState() {
        this.activity = null;
        this.pluginConnection =null;
        this.callback = null;
        StateStore.getInstance().clearAuthState();
        StateStore.getInstance().clearAuthCallback();
    }


    public void notifyVerifyOk() {
        LOG.d(Base64CipherKt.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 77));
        if (this.callback != null) {
            this.callback.verifyOk();
        }
        // The report reads activity before resetState sets it to null, so this order must stay.
        PayReporter.reportEvent(this.activity, Base64CipherKt.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 89));
        resetState();
    }

    public void notifyVerifyFailed(int code) {
        String msg = StringDecoder.decode(new byte[]{}, 148) + code;
        LOG.d(Base64CipherKt.decode(new byte[]{}, 144), msg);
        if (this.callback != null) {
            this.callback.verifyFailed(code);
        }
        PayReporter.reportEvent(this.activity, StringDecoder.decode(new byte[]{}, 115), String.valueOf(code));
        resetState();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public static class AuthenticatorHolder {
        public static PluginAuthenticator INSTANCE = new PluginAuthenticator();
    }

    /**
     * The branch is chosen from the runtime's readiness at call time, not from whether a
     * connection was actually made.
     */
    public void sendCommand(String packageName, BaseCommand cmd) {
        if (isDynamicClientReady()) {
            sendCommandToRemote(packageName, cmd);
        } else {
            CommandClient.getInstance().sendCommandToServer(packageName, cmd);
        }
    }

    /**
     * Does nothing when no connection or execute service exists. A RemoteException is logged and
     * not rethrown, so the caller gets no failure signal.
     */
    private void sendCommandToRemote(String packageName, BaseCommand cmd) {
        try {
            if (getRemoteService() != null) {
                getRemoteService().doCommand(cmd.getCommandKey(), cmd.getJsonArg(), packageName, 4771);
            }
        } catch (RemoteException e) {
            LOG.i(Base64CipherKt.decode(new byte[]{}, 91), Base64CipherKt.decode(new byte[]{}, 158), e);
        }
    }

    public boolean checkApkAbility2(String packageName) {
        if (isDynamicClientReady()) {
            return checkApkAbilityRemote(packageName);
        }
        return CommandClient.getInstance().checkApkAbility(packageName);
    }

    /**
     * Returns false when no remote service is available, and also when the remote call throws.
     */
    private boolean checkApkAbilityRemote(String packageName) {
        boolean ret = false;
        if (getRemoteService() != null) {
            try {
                ret = getRemoteService().checkApkAbility(packageName, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }
}
