/*
 * Implements the shared part of the SDK client contract. initSdk parses the option map into
 * configInfo and checks that it runs on the main thread of the configured process. It then starts
 * the core services, the config refresh and the device flag, and finally installs hooks whose
 * completion task loads plugins and reports that init has finished. ActivityTracker state marks
 * progress: 1 after the synchronous init, 2 once the hook task has run, and registerLoginInfo
 * advances it to 4. isOtherProcess, set by checkProcess, stops initSdk early and is also read by
 * subclasses.
 */
package com.vivo.unionsdk.client;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.SdkCore;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.controller.PluginAuthenticator;
import com.vivo.unionsdk.controller.SdkInitializer;
import com.vivo.unionsdk.activity.ActivityTracker;
import com.vivo.unionsdk.call.CallHandlerFactory;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.InternalHost;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseSdkClient implements ISdkClient {
    /**
     * Filled from the init parameter map in initSdk; subclasses pass this same instance on to
     * their own controllers.
     */
    public VivoConfigInfo configInfo;
    /**
     * Set true by checkProcess when the running process name differs from the configured one;
     * initSdk and subclass methods skip work while it is true.
     */
    public boolean isOtherProcess;

    public BaseSdkClient() {
        this.configInfo = new VivoConfigInfo();
    }

    @Override
    public void doCall(SdkCall sdkCall) {
        // The handler is chosen from the call itself and receives this client, so it can invoke
        // any of the interface methods on it.
        CallHandlerFactory.createHandler(sdkCall).handle(this, sdkCall);
    }

    @Override
    public void getChannelInfo(ChannelInfoCallback channelInfoCallback) {
        ChannelInfoManager.getInstance().registerCallback(channelInfoCallback);
    }

    @Override
    public void doAuthentication(AuthenticCallback authenticCallback, Activity activity, String token) {
        PluginAuthenticator.getInstance().authenticate(authenticCallback, activity, token);
    }

    @Override
    public String getVersion() {
        // Decodes a fixed string on every call; the result is not cached.
        return Base64CipherKt.decodeAndDecrypt(new byte[]{}, 177);
    }

    @Override
    public void jumpGameCenter(Activity gameActivity) {
        // Extra parameters for the game-center jump: two entries carry the caller's package name,
        // and the other three pair fixed keys with fixed values.
        HashMap<String, String> map = new HashMap<>();
        map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 235), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 131));
        map.put(StringDecoder.decode(new byte[]{}, 103), gameActivity.getPackageName());
        map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 57), gameActivity.getPackageName());
        map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 187), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 172));
        map.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 251), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 123));
        JumpUtils.jumpToGameCenter(gameActivity, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 130), gameActivity.getPackageName(), map);
    }

    /**
     * No-op default; VivoSdkClient overrides this and the other empty methods below to forward
     * them to SdkController.
     */
    @Override
    public void payForGame(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback) {
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
    }

    @Override
    public void cancelVibrate() {
    }

    @Override
    public void gameVibrate(int effectId) {
    }

    @Override
    public void showCoolLight(int level) {
    }

    @Override
    public void sendCommand(Context context, String apiName, String params, VivoCallback vivoCallback) {
    }

    @Override
    public void registerLoginInfo(Activity activity, String str, String str2, String str3, String str4) {
        // Only moves forward: a state of 2 or less steps through 3 to 4, while a higher state is
        // left as is, so repeated calls never rewind it.
        if (ActivityTracker.getInstance().getState() <= 2) {
            ActivityTracker.getInstance().setState(3);
            ActivityTracker.getInstance().setState(4);
        }
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo vivoRoleInfo) {
    }

    @Override
    public void reset() {
    }

    // Must run on the main thread; marks the client when it runs outside the configured process.
    private boolean checkProcess(Context context, String appId, VivoConfigInfo vivoConfigInfo) {
        // Checked first, so a call from a background thread fails before the app id is even
        // examined.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 252));
        } else if (!TextUtils.isEmpty(appId)) {
            String processName = vivoConfigInfo.getProcessName();
            // An unset process name defaults to the package name, which is the app's main process.
            if (TextUtils.isEmpty(processName)) {
                processName = context.getPackageName();
            }
            int appType = vivoConfigInfo.getAppType();
            // -1 means no app type was supplied and is replaced by 1 here, but initSdk has already
            // passed the original -1 to SdkInitializer before this runs.
            if (appType == -1) {
                vivoConfigInfo.setAppType(1);
            }
            String currentProcessNameNew = Helpers.getCurrentProcessNameNew(context);
            LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 132) + processName + StringDecoder.decode(new byte[]{}, 181) + currentProcessNameNew);
            // Example: configured "com.game" and current "com.game:remote" do not match, so the
            // flag is set and false is returned.
            if (processName.equals(currentProcessNameNew)) {
                return true;
            }
            this.isOtherProcess = true;
            return false;
        } else {
            throw new IllegalArgumentException(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 198));
        }
    }

    @Override
    public void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // Order matters: configInfo must hold the parsed map before SdkInitializer reads its
        // privacy and app-type values, and checkProcess may throw IllegalArgumentException after
        // both of these steps have already taken effect.
        this.configInfo.fromMap(params);
        this.configInfo.setInitCallback(initCallback);
        SdkInitializer.getInstance().updateState(this.configInfo.isPassPrivacy(), this.configInfo.getAppType());
        checkProcess(context, appId, this.configInfo);
        // A secondary process stops here, so core services, hooks and plugins start only in the
        // configured process.
        if (this.isOtherProcess) {
            return;
        }
        Wave.initialize();
        SdkCore.init(context);
        ChannelInfoManager.getInstance().init(context);
        ConfigManager.getInstance().init(context);
        // Starts a config refresh whose listener sets the device flag later, once the refresh
        // reports an update.
        initDeviceFlags(context);
        PluginAuthenticator.getInstance().setSessionId(appId);
        // State 1 marks the end of the synchronous init; the hook task below raises it to 2.
        ActivityTracker.getInstance().setState(1);
        // The hook install gets one value from the parameter map, or null if that key is absent,
        // plus a task; plugin loading and the init-finished callback happen only when that task
        // runs.
        HookInstaller.install(context, params.get(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 82)), new SafetyTask() {
            @Override
            public void doTask() {
                LOG.d(StringDecoder.decode(new byte[]{}, 51), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 242));
                PluginLoader.loadPlugins(InternalHost.getContext(), params);
                ActivityTracker.getInstance().setState(2);
                // sdkInitCallback must be non-null by the time the task runs, or this line throws.
                sdkInitCallback.onInitFinished();
            }
        });
    }

    @Override
    public void onCrash(Throwable th) {
        CrashReporter.getInstance().report(th, true);
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        SdkInitializer.getInstance().start(context);
    }

    // Stores a device flag once the config for this package has been refreshed.
    private void initDeviceFlags(final Context context) {
        String prefKey;
        // The preference key depends on the device type, so the stored flag is kept under a
        // different key on each type.
        if (Helpers.isVivoMobile()) {
            prefKey = StringDecoder.decode(new byte[]{}, 89);
        } else {
            prefKey = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 149);
        }
        ConfigManager.getInstance().refresh(context.getPackageName(), new ConfigManager.RefreshListener() {
            @Override
            public void onUpdated() {
                // The empty default means a missing preference yields a false flag.
                String pref = ConfigManager.getInstance().getPref(prefKey, "");
                // Example: a preference that contains the device's product name gives true, and an
                // empty one gives false without either substring test being made.
                boolean matches = !TextUtils.isEmpty(pref) && (pref.contains(StringDecoder.decode(new byte[]{}, 150)) || pref.contains(Device.getProductName()));
                AccountStore.getInstance(context).putFlag(prefKey, matches);
            }
        });
    }
}
