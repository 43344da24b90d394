/*
 * Tracks the connection state of an auth session and picks which session class to open. start()
 * moves the state to 2 and calls connect(true), which closes any old session and builds either a
 * PluginServiceClient or a LegacySession from the installed version code and sessionType. The
 * session reports back through onResult, and every state change goes through updateState.
 * updateState tells SdkController, may show a toast and reports the new state through PayReporter.
 */
package com.vivo.unionsdk.auth;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.ApiConstants;
import com.vivo.unionsdk.controller.SdkConfigManager;
import com.vivo.unionsdk.controller.SdkController;
import com.vivo.unionsdk.manifest.SdkStartupChecker;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AuthController implements ClientCallback {
    private Context context;
    private String appKey;
    private int sessionType;
    private OperationState session;
    private boolean useNewSession = false;
    /**
     * The state starts at 1, and start() sets it to 2. Later values come from connect(false),
     * which sets 5, or from the result code passed to onResult.
     */
    private int state = 1;

    public AuthController(Context ctx, String key, int type) {
        this.context = ctx.getApplicationContext();
        this.appKey = key;
        this.sessionType = type;
    }

    public int getState() {
        return state;
    }

    public OperationState getSession() {
        return session;
    }

    public void start() {
        // A repeat start() while the state is still 2 only logs and returns, so the pending
        // session is not replaced.
        if (state == 2) {
            LOG.w(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 165));
            return;
        } else {
            state = 2;
        }

        connect(true);
    }
    
    private void updateState(int newState) {
        state = newState;
        SdkController.getInstance().startSdk(state);

        // States 3 and 4 show a toast only when Helpers.isVivoMobile() is false.
        if (newState == 3
                || newState == 4) {
            if(!Helpers.isVivoMobile()) {
                String ret = ApiConstants.getString(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 23));
                Toast.makeText(context, ret, Toast.LENGTH_SHORT).show();
            }
        } 
        
        HashMap<String, String> queryMap = new HashMap<String, String>();
        queryMap.put(StringDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 239));
        String retCode = String.valueOf(state);
        queryMap.put(StringDecoder.decode(new byte[]{}, 214), retCode);
        PayReporter.reportData(queryMap, context, sessionType, context.getPackageName(), null);
        
    }
    
    public void connect(boolean isFromPrevious) {
        String str = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 158) + isFromPrevious;
        LOG.i(StringDecoder.decode(new byte[]{}, 79), str);
        if (!isFromPrevious) {
            updateState(5);
        } else {
            // The old session is disconnected before the field is overwritten, so two sessions
            // never stay open at once.
            if (session != null) {
                session.disconnect();
            }
            // Choose the session implementation supported by the installed app version
            int versionCode = Helpers.getAppVersionCode(context, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 21));
            // A negative version code always chooses the legacy session. For example, sessionType
            // 2 with version 450 gets the legacy session, and version 600 gets the plugin client.
            // sessionType 1 with version 5 also gets the plugin client, because no lower limit
            // applies to it.
            if (versionCode < 0) {
                useNewSession = false;
            } else if (sessionType == 0 && versionCode < 9) {
                useNewSession = false;
            } else if (sessionType == 2 && versionCode < 600) {
                useNewSession = false;
            } else {
                useNewSession = true;
            }

            // For one particular host package, any version below 600 forces the legacy session,
            // whatever the sessionType.
            if (context.getPackageName().equals(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 213))) {
                if (versionCode < 600) {
                    useNewSession = false;
                }
            }

            if (useNewSession) {
                session = new PluginServiceClient(context, appKey, sessionType, versionCode, this);
                SdkStartupChecker.check(context);
            } else {
                session = new LegacySession(context, appKey, sessionType, this);
                SdkStartupChecker.check(context);
            }
            session.connect();
        }
    }

    @Override
    public void onResult(int result) {
        // Any nonzero result drops the session and resets SdkConfigManager, while 0 keeps it. The
        // result code then becomes the new state as it is.
        if (result != 0) {
            session = null;
            SdkConfigManager.getInstance().reset();
        }
        updateState(result);
    }
}
