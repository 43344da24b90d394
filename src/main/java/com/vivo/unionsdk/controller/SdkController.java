/*
 * Turns public SDK calls for the account center, payment, recharge, sign pay, login registration,
 * jumps, vibration and missed orders into commands that CommandClient sends to a service package.
 * All of these share one lazily created controller. init must run first, because nearly every path
 * uses the context, mainHandler, payLauncher and authController it creates. A call that arrives
 * before authController reports state 0 is parked in pendingFlowType and the pending fields, and
 * startSdk(0) replays it once authentication completes. Results come back through the on, dispatch
 * and handle methods, which look up callbacks stored in keyed maps or single fields and clear them
 * after one delivery.
 */
package com.vivo.unionsdk.controller;

import app.crypto.strings.codec.impl.StringCipher;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.sdkplugin.pay.MessageListener;
import com.vivo.sdkplugin.pay.PayListener;
import com.vivo.sdkplugin.registry.PhoneNumberMasker;
import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.unionsdk.DeviceInfo;
import com.vivo.unionsdk.LocalSettings;
import com.vivo.unionsdk.SdkConfig;
import com.vivo.unionsdk.StringResources;
import com.vivo.unionsdk.auth.AuthController;
import com.vivo.unionsdk.auth.OperationState;
import com.vivo.unionsdk.auth.PluginServiceClient;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.activity.ActivityListener;
import com.vivo.unionsdk.activity.ActivityTracker;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.PayReporter;

import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SdkController {

    /**
     * Counter that nextTransNo draws recharge transaction numbers from; it starts at 0 and is
     * static, so one sequence is shared by the whole process.
     */
    private static int transNoSeq;

    private Context context;
    private AuthController authController;
    /**
     * Activity that a parked flow resumes on; each parking path sets it, and startSdk uses it to
     * dismiss the progress dialog and replay the flow.
     */
    private Activity payActivity;
    private VivoPayInfo pendingPayInfo;
    private VivoRechargeInfo pendingRechargeInfo;
    private VivoPayCallback pendingPayCallback;
    // Operation deferred until authentication is ready; -1 means none.
    private int pendingFlowType = -1;
    /**
     * Created lazily by getInstance; isSelfPackage and queryAppType also reach it through
     * getInstance.
     */
    private static SdkController instance;
    /**
     * Copied from the config in init and only read back through isSelfCheck.
     */
    private boolean selfCheck = true;

    private BroadcastReceiver packageReceiver;
    /**
     * Pay callbacks waiting for a result, keyed by the pay info's callback key or, for recharge,
     * by the generated transaction number; the order result handlers remove an entry once they
     * have delivered to it.
     */
    private HashMap<String, VivoPayCallback> payCallbacks;
    private FillRealNameCallback fillRealNameCallback;
    private VivoExitCallback exitCallback;
    private ProgressDialog progressDialog;
    /**
     * Login, logout and cancel listeners. addAccountCallback creates the set on the main thread,
     * so it stays null until the first registration, and adding the same listener twice keeps one
     * entry.
     */
    private HashSet<VivoAccountCallback> accountCallbacks;
    private String packageName;
    /**
     * Width and height for the assist view, filled from DeviceInfo the first time updateAssitView
     * needs them or overwritten by setScreenSize.
     */
    private int[] screenSize;
    private PayLauncher payLauncher;
    private VibrateStatusCallback vibrateCallback;
    private MissOrderEventHandler missOrderHandler;
    private MissOrderManager missOrderManager;
    private String pendingUserName;
    private String pendingPassword;
    private String pendingPhone;
    private String pendingExtra;
    /**
     * App type from the config; 0, 1 and 2 take different paths in requestLogout, toPayParams,
     * launchPay and the sdkConfig lifecycle calls.
     */
    private int appType;
    private SdkConfig sdkConfig;
    private boolean initialized = true;
    /**
     * Main-looper handler created in init; postToMainHandler silently drops work while it is still
     * null.
     */
    private Handler mainHandler;
    /**
     * Thread that startSdk registers as a JVM shutdown hook. It is built once and, when run, hides
     * the assist view.
     */
    private Thread shutdownHook = null;
    private SecretaryHandler secretaryHandler;
    private VivoCommunityCallback communityCallback;
    /**
     * Number of assist-view retries made by retryPendingAuth, which stops retrying after 5.
     */
    private int retryCount;
    /**
     * Option value saved with a parked launchPayWithOption call (flow 2) so startSdk can pass it
     * back in.
     */
    private int pendingPayOption;
    /**
     * Sign-pay callbacks keyed by agreement number; dispatchSignPayResult removes the entry when
     * it delivers.
     */
    private HashMap<String, SignPayResultCallback> signCallbacks = new HashMap<>();
    private SignPayInfo pendingSignInfo;
    private SignPayResultCallback pendingSignCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private MessageListener messageListener;
    /**
     * callVivoApi callbacks keyed by API name; a second call with the same name replaces the
     * first, and onCallbackResult removes the entry after delivery.
     */
    private Map<String, VivoCallback> vivoCallbacks = new HashMap<>();
    private PayListener payListener;
    /**
     * Set by startMissOrderManager and cleared when payment support is missing; queryMissOrders
     * and reportMissOrders do nothing while it is false.
     */
    private boolean missOrderStarted;
    /**
     * Becomes true once registerSecretary has sent its command; notifySecretaryCount ignores
     * counts before that.
     */
    private boolean secretaryRegistered = false;

    /**
     * Restarts authentication and drops any pay flags. The package receiver posts it with a 500 ms
     * delay, so a burst of broadcasts produces a single restart.
     */
    private Runnable restartAuthTask = new Runnable() {
        @Override
        public void run() {
            authController.start();
            if (payLauncher != null) {
                payLauncher.clearPayFlags();
            }
        }
    };

    /**
     * Private so that getInstance controls creation; it builds the broadcast receiver, which init
     * registers later.
     */
    private SdkController() {
        payCallbacks = new HashMap<>();
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Uri data = intent.getData();
                String schemeSpecificPart = data != null ? data.getSchemeSpecificPart() : null;
                LOG.i(StringDecoder.decode(new byte[]{}, 113), StringCipher.decode(new byte[]{}, 121) + action
                        + StringDecoder.decode(new byte[]{}, 194) + schemeSpecificPart);

                // A broadcast is handled only when its data URI's scheme-specific part equals the
                // expected constant; a broadcast without data yields null here and is ignored as
                // well.
                if (!StringCipher.decode(new byte[]{}, 250).equals(schemeSpecificPart)) {
                    return;
                }

                if (StringDecoder.decode(new byte[]{}, 249).equals(action)) {
                    // Removing before re-posting debounces the restart: broadcasts arriving 100 ms
                    // apart leave only the second post, which runs 500 ms after the second
                    // broadcast. The other action branch does the same.
                    mainHandler.removeCallbacks(restartAuthTask);
                    mainHandler.postDelayed(restartAuthTask, 500L);
                } else if (StringCipher.decode(new byte[]{}, 204).equals(action)) {
                    mainHandler.removeCallbacks(restartAuthTask);
                    mainHandler.postDelayed(restartAuthTask, 500L);
                }

            }
        };
    }

    /**
     * Synchronized, so threads racing on the first call still share one instance.
     */
    public static synchronized SdkController getInstance() {
        if (instance == null) {
            instance = new SdkController();
        }
        return instance;
    }

    /**
     * Logs the key, then drops its entry; callers pass either a CP order number or a transaction
     * number, matching how the callback was stored.
     */
    private void removePayCallback(String cpOrderNumber) {
        LOG.d(StringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 255) + cpOrderNumber);
        payCallbacks.remove(cpOrderNumber);
    }

    /**
     * Picks a forum route from the checked package's version code and whether a plugin callback is
     * registered. Registered with version at least 1540: indirect jump command. Registered with
     * 600 to 1539: JumpUtils with a token built from the package name. Not registered with at
     * least 1500: JumpUtils with type 2. Anything else, such as registered with version 500, falls
     * through to jumpToClientActivity.
     */
    private void openForum() {
        int quickgameVersionCode = Helpers.getAppVersionCode(context, StringCipher.decode(new byte[]{}, 30));
        // True when no plugin callback is registered for this package.
        boolean isLowVersion = PluginRegistry.getInstance().resolveCallback(packageName) == null;
        if (!isLowVersion && quickgameVersionCode >= 600) {
            if (quickgameVersionCode >= 1540) {
                JumpIndirectCommand jumpIndirectCommand = new JumpIndirectCommand();
                jumpIndirectCommand.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName, jumpIndirectCommand);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 196));
                params.put(StringDecoder.decode(new byte[]{}, 134), StringCipher.decode(new byte[]{}, 149));
                // The token is a decoded template with a decoded placeholder replaced by this
                // package's name.
                String jumpToken = StringDecoder.decode(new byte[]{}, 211).replace(StringCipher.decode(new byte[]{}, 120), packageName);
                JumpUtils.jumpTo(getCurrentActivity(), jumpToken, packageName, params);
            }
        } else if (isLowVersion && quickgameVersionCode >= 1500) {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringCipher.decode(new byte[]{}, 11), String.valueOf(true));
            JumpUtils.jumpTo(getCurrentActivity(), 2, packageName, params);

        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 174), String.valueOf(26));
            params.put(StringDecoder.decode(new byte[]{}, 36), String.valueOf(true));
            Activity activity = getCurrentActivity();
            // Shadows the field with the application context's package name for this last branch.
            String packageName = context.getPackageName();
            JumpUtils.jumpToClientActivity(activity, StringDecoder.decode(new byte[]{}, 144), packageName, params);

        }
    }

    /**
     * Reports whether a call may go ahead, and only auth state 0 returns true. Any state other
     * than 0 or 2 logs a warning with a stack trace and, when notify is set, shows a toast. Any
     * state outside 0, 1 and 2 also posts authController.start. Example: state 3 gives the toast,
     * the warning and a restart, then returns false. State 2 returns false silently. It throws if
     * init never ran or if isSelfPackage rejects the stored context.
     */
    private boolean checkState(boolean notify) {
        if (context == null) {
            throw new IllegalArgumentException(StringCipher.decode(new byte[]{}, 26));
        }

        // Throws NullPointerException if authController is missing; init always creates it right
        // after setting the context.
        int authState = authController.getState();
        if (authState != 2 && authState != 0) {
            if (notify) {
                Toast.makeText(context, StringResources.getString(StringCipher.decode(new byte[]{}, 144)), Toast.LENGTH_SHORT).show();
            }
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append(StringCipher.decode(new byte[]{}, 157));
            errorBuilder.append(authState);
            Throwable throwable = new Throwable();
            LOG.w(StringDecoder.decode(new byte[]{}, 102), errorBuilder.toString(), throwable);
        }

        if (!isSelfPackage(context)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 47));
        }

        // Copied into a final local so the posted Runnable logs the state seen at check time
        // rather than a later one.
        final int currentState = authState;
        if (authState != 0 && authState != 2 && authState != 1) {
            postToMainHandler(new Runnable() {
                @Override
                public void run() {
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder.decode(new byte[]{}, 13));
                    builder.append(currentState);
                    LOG.i(StringCipher.decode(new byte[]{}, 208), builder.toString());
                    authController.start();
                }
            });
        }

        return authState == 0;
    }

    /**
     * Work posted before init, while mainHandler is null, is dropped without notice.
     */
    private void postToMainHandler(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.post(runnable);
        }
    }

    /**
     * checkState with the toast enabled; the user-facing flows use this form, while background
     * paths call checkState(false).
     */
    private boolean isReady() {
        return checkState(true);
    }

    /**
     * Replaces any current dialog with a non-cancelable progress dialog on a live activity.
     * Because dismissProgress runs first, two parked calls in a row leave a single visible dialog.
     */
    private void showProgress(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        dismissProgress(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(StringResources.getString(StringDecoder.decode(new byte[]{}, 169)));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // After 3 seconds the dialog is dismissed regardless of outcome, and a toast follows if
        // auth is still not in state 0, so a stalled authentication cannot block the activity
        // indefinitely.
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                dismissProgress(activity);
                if (authController != null && authController.getState() != 0) {
                    Toast.makeText(context, StringResources.getString(StringCipher.decode(new byte[]{}, 213)), Toast.LENGTH_SHORT).show();
                }

            }
        }, 3000L);
    }

    /**
     * Sets up every collaborator in a fixed order: application context and config values,
     * mainHandler, sdkConfig, the package receiver, payLauncher and authController, an optional
     * auth start, and then lifecycle listeners.
     */
    public void init(Context context, String appId, boolean debug, final VivoConfigInfo configInfo) {
        // Only the first call takes effect; clearContext nulls the context so that a later init
        // can run again.
        if (this.context != null) {
            LOG.w(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 94));
            return;
        }

        // Keeps the application context so that an Activity passed in is not held after it
        // finishes.
        this.context = context.getApplicationContext();
        this.initialized = true;
        SdkConfigManager.getInstance().init(context, appId, configInfo);
        this.selfCheck = configInfo.isSelfCheck();
        this.appType = configInfo.getAppType();
        this.packageName = this.context.getPackageName();
        LOG.i(StringDecoder.decode(new byte[]{}, 162), StringCipher.decode(new byte[]{}, 213) + packageName);
        // mainHandler must exist before registerPackageReceiver, because the receiver posts
        // restartAuthTask on it.
        mainHandler = new Handler(this.context.getMainLooper());
        sdkConfig = new SdkConfig(this.context, appType);

        registerPackageReceiver();
        payLauncher = new PayLauncher(this.context);
        authController = new AuthController(this.context, appId, appType);

        // When SdkInitializer is disabled, authentication is not started here, and startSdk hands
        // its step to setDelay instead.
        if (SdkInitializer.getInstance().isEnabled()) {
            authController.start();
        }
        // Registered last because the listeners use sdkConfig, mainHandler and appType, all of
        // which are set above.
        registerLifecycleCallbacks();
    }

    /**
     * Registers the constructor's receiver on the application context, with a filter limited to
     * one decoded data scheme.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("");
        filter.addAction("");
        filter.addDataScheme(StringDecoder.decode(new byte[]{}, 246));
        context.registerReceiver(packageReceiver, filter);
    }

    private void logPayInfo(VivoPayInfo payInfo) {
        LOG.d(StringDecoder.decode(new byte[]{}, 63), StringCipher.decode(new byte[]{}, 158) + payInfo);

    }

    /**
     * Builds jump parameters for a pay call. For app type 1, fields are filled from the registered
     * plugin account when one exists. For type 2, uid is copied from ext uid. Other types only
     * log. In every case the open-id entry is added, and it is null unless type 1 found an
     * account.
     */
    private Map<String, String> toPayParams(VivoPayInfo payInfo) {
        String pluginOpenId = null;
        if (appType == 1) {
            PluginInfo pluginInfo = PluginRegistry.getInstance().resolveCallback(packageName);
            if (pluginInfo != null) {
                pluginOpenId = pluginInfo.getOpenId();
                // Mutates the caller's pay info, so later logging and reporting see the account
                // key, open id and token as well.
                payInfo.setUid(pluginInfo.getKey());
                payInfo.setExtUid(pluginInfo.getOpenId());
                payInfo.setToken(pluginInfo.getToken());
            }
        } else if (appType == 2) {
            payInfo.setUid(payInfo.getExtUid());
        } else {
            LOG.e(StringCipher.decode(new byte[]{}, 237), StringCipher.decode(new byte[]{}, 151));
        }

        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecoder.decode(new byte[]{}, 145), pluginOpenId);
        return params;
    }

    private String getPackageName() {
        return packageName;
    }

    private int getAppType() {
        return appType;
    }

    // state: 0 = login, 2 = logout, anything else = login cancelled
    private void notifyAccountChange(int state, PluginInfo pluginInfo, int logoutCode) {
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean isLoggedIn = state == 0 && pluginInfo != null;
            // commit writes synchronously, so the flag is stored before any listener runs.
            sharedPreferences.edit().putBoolean(StringDecoder.decode(new byte[]{}, 137), isLoggedIn).commit();

            if (pluginInfo != null) {
                DeviceInfo.getInstance(this.context).setAccountKey(pluginInfo.getKey());
            }

        }

        if (accountCallbacks != null) {
            Iterator<VivoAccountCallback> accountItr = accountCallbacks.iterator();
            while (accountItr.hasNext()) {
                VivoAccountCallback accountCallback = accountItr.next();
                if (accountCallback == null) {
                    continue;
                }
                LOG.d(StringCipher.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 109) + accountCallback.toString());
                if (state == 0) {
                    String authToken = pluginInfo.getAuthToken();
                    if (TextUtils.isEmpty(authToken)) {
                        LOG.i(StringCipher.decode(new byte[]{}, 211), StringCipher.decode(new byte[]{}, 239));
                        authToken = pluginInfo.getDefaultAuthToken();
                    }
                    accountCallback.onVivoAccountLogin(PhoneNumberMasker.maskPhoneNumber(pluginInfo.getName()), pluginInfo.getOpenId(), authToken);
                    PayManager.getInstance().setOrderFromParams(pluginInfo);
                } else if (state == 2) {
                    accountCallback.onVivoAccountLogout(logoutCode);
                } else {
                    accountCallback.onVivoAccountLoginCancel();
                }
            }
        }

    }

    /**
     * Drives the assist view and sdkConfig from ActivityTracker states, and forwards configuration
     * changes to the service once auth is ready.
     */
    private void registerLifecycleCallbacks() {
        ActivityTracker.getInstance().addListener(new ActivityListener() {
            @Override
            public void onStateChanged(int trackerState) {
                switch (trackerState) {
                    // State 4 is the only state in which updateAssitView shows the view; sdkConfig
                    // is resumed for app types 0 and 1 if it was paused.
                    case 4:
                        if ((appType == 0 || appType == 1) && sdkConfig.isPaused()) {
                            sdkConfig.resume();
                        }
                        updateAssitView(StringCipher.decode(new byte[]{}, 117));
                        if (appType == 0) {
                            sdkConfig.onForeground();
                        }
                        break;
                    // The 200 ms delay is passed to the hide command for the service to apply.
                    case 5:
                        hideAssitViewIfBackground(200L, StringDecoder.decode(new byte[]{}, 224));
                        if (appType == 0) {
                            sdkConfig.onBackground();
                        }
                        break;
                    case 6:
                        // The 200 ms delay plus the recheck mean that a brief pass through state 6
                        // that moves on within that time triggers neither the logout request (code
                        // 20001) nor the pause.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (ActivityTracker.getInstance().getState() == 6) {
                                    requestLogout(20001);
                                    if ((appType == 0 || appType == 1) && !sdkConfig.isPaused()) {
                                        sdkConfig.pause();
                                    }

                                }
                            }
                        }, 200L);
                        break;
                    case 7:
                        hideAssitViewIfBackground(0L, StringDecoder.decode(new byte[]{}, 147));
                        if (appType == 0) {
                            sdkConfig.onBackground();
                        }

                        break;
                    default:
                        break;
                }
            }
        });

        context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Checks without a toast, so a rotation before auth completes is simply not
                // forwarded.
                if (checkState(false)) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ConfigurationChangedCommand());
                }
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * Skips finishing activities; otherwise it dismisses whatever dialog is current, whichever
     * activity created it.
     */
    private void dismissProgress(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * Compares the singleton's stored package with the given context's package; it returns false
     * before init, while the stored name is still empty.
     */
    private static boolean isSelfPackage(Context context) {
        String callerPackage = getInstance().getPackageName();
        return !TextUtils.isEmpty(callerPackage) && callerPackage.equals(context.getPackageName());
    }

    /**
     * Sends the show command only when auth is in state 0, with no toast; otherwise the request is
     * dropped.
     */
    private void showAssitViewAt(String packageName, int width, int height, boolean isFullScreen, final String launchStem) {
        if (!checkState(false)) {
            return;
        }
        ShowAssitViewCommand showAssitViewCommand = new ShowAssitViewCommand();
        showAssitViewCommand.setCommandParams(width, height, isFullScreen, launchStem);
        CommandClient.getInstance().sendCommandToServer(packageName, showAssitViewCommand);
    }

    private void hideAssitViewAt(String packageName, long dismissDelay, String hideStem) {
        if (!checkState(false)) {
            return;
        }

        HideAssitViewCommand hideAssitViewCommand = new HideAssitViewCommand();
        hideAssitViewCommand.setCommandParams(dismissDelay, hideStem);
        CommandClient.getInstance().sendCommandToServer(packageName, hideAssitViewCommand);
    }

    /**
     * Shows the assist view when the tracker is in state 4, sized from the cached screen size and
     * marked fullscreen when no activity is tracked or the current one is fullscreen.
     */
    private void updateAssitView(final String launchStem) {
        LOG.d(StringDecoder.decode(new byte[]{}, 150), StringCipher.decode(new byte[]{}, 34));
        boolean isLowVersion = PluginRegistry.getInstance().resolveCallback(context.getPackageName()) == null;
        boolean isOldInterface = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 246)) < 1500;
        // Returns early only when no plugin callback is registered and either the checked
        // package's version is below 1500 or initialized is false. Example: no callback and
        // version 1400 logs the three flags and returns; with a registered callback, this check
        // never stops the call.
        if (isLowVersion && (isOldInterface || !initialized)) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(new byte[]{}, 149));
            builder.append(!isLowVersion);
            builder.append(StringCipher.decode(new byte[]{}, 107));
            builder.append(isOldInterface);
            builder.append(StringDecoder.decode(new byte[]{}, 92));
            builder.append(initialized);
            LOG.i(StringCipher.decode(new byte[]{}, 253), builder.toString());
            return;
        }

        if (ActivityTracker.getInstance().getState() == 4) {
            if (screenSize == null) {
                screenSize = DeviceInfo.getInstance(context).getScreenSize();
            }
            Activity activity = getCurrentActivity();
            showAssitViewAt(context.getPackageName(), screenSize[0], screenSize[1], activity == null || Helpers.isFullScreen(activity), launchStem);
        }
    }

    /**
     * Never hides while the tracker is in state 4, so a late background event cannot remove a view
     * that a foreground event has just shown.
     */
    private void hideAssitViewIfBackground(long dismissDelay, String hideStem) {
        LOG.d(StringCipher.decode(new byte[]{}, 77), StringDecoder.decode(new byte[]{}, 84) + hideStem);
        if (ActivityTracker.getInstance().getState() == 4) {
            return;
        }
        hideAssitViewAt(context.getPackageName(), dismissDelay, hideStem);

    }

    public Activity getCurrentActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    /** 1 when the package has a registered plugin callback, else 0. */
    public static int getAppStatus(Context context, String packageName) {
        return PluginRegistry.getInstance().resolveCallback(packageName) != null ? 1 : 0;
    }

    /**
     * Post-increment: the first call returns 0, the next 1, and so on; after Integer.MAX_VALUE the
     * value wraps to a negative number.
     */
    public static int nextTransNo() {
        return transNoSeq++;
    }

    // The service app path is off: drop the pending flow and start the web client with the saved account.
    public void reset() {
        pendingFlowType = -1;
        payActivity = null;
        pendingPayInfo = null;
        pendingRechargeInfo = null;
        pendingPayCallback = null;
        pendingSignInfo = null;
        pendingSignCallback = null;
        // Cookie loading needs a context, so before init or after clearContext only the pending
        // state is cleared.
        if (context != null) {
            CookieSyncManager.getInstance(context).loadCookies(SdkInitializer.getInstance());
        }
    }

    /**
     * Afterwards most public calls return early or throw until init runs again.
     */
    public void clearContext() {
        this.context = null;
    }

    /**
     * Run when authentication reports a step. Step 0 with a context initializes the registry and
     * command client and announces the client with launch and reconnect commands. It then restores
     * any saved login, including its parent account when valid, and registers the shutdown hook.
     * Finally it shows the assist view and replays the flow parked in pendingFlowType.
     */
    public void startSdk(int authStep) {
        String stepLabel = StringCipher.decode(new byte[]{}, 52);
        String sessionLabel = StringCipher.decode(new byte[]{}, 195);
        String operationState = String.valueOf(authController.getSession());
        String typeLabel = StringCipher.decode(new byte[]{}, 224);
        if (context != null) {
            String appTypeValue = String.valueOf(queryAppType(context, context.getPackageName()));
            LOG.i(StringDecoder.decode(new byte[]{}, 82), stepLabel + authStep + sessionLabel + operationState + typeLabel + appTypeValue
                    + StringDecoder.decode(new byte[]{}, 123) + "4771" + StringDecoder.decode(new byte[]{}, 201)
                    + StringDecoder.decode(new byte[]{}, 243) + StringCipher.decode(new byte[]{}, 108) + context.getPackageName());
        }
        // While the initializer is disabled, the step is handed to setDelay and nothing else runs,
        // so a parked flow stays parked.
        if (!SdkInitializer.getInstance().isEnabled()) {
            LOG.i(StringCipher.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 210));
            SdkInitializer.getInstance().setDelay(authStep);
            return;
        }

        if (authStep != 0) {
            return;
        }

        if (context == null) {
            return;
        }

        // The registry and command client are initialized, and the client is given the current
        // session, before any command below is sent.
        PluginRegistry.getInstance().init(context);
        CommandClient.getInstance().init(context);
        CommandClient.getInstance().onInvokerChanged(authController.getSession());

        ClientLaunchCommand clientLaunchCommand = new ClientLaunchCommand();
        clientLaunchCommand.setParams(ChannelInfoManager.getInstance().getChannelInfo(), Helpers.formatPackageVersion(context));
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), clientLaunchCommand);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());

        PluginInfo callerAccount = PluginRegistry.getInstance().resolveCallback(context.getPackageName());
        if (callerAccount != null) {
            String openId = StringCipher.decode(new byte[]{}, 194) + callerAccount.getOpenId();
            LOG.d(StringCipher.decode(new byte[]{}, 202), openId);
            RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
            restoreLoginStateCommand.setCommandPrams(callerAccount);

            // The parent account is attached only when the caller's own account is valid and its
            // parent key resolves in the registry.
            if (callerAccount.isValid()) {
                PluginInfo parentInfo = PluginRegistry.getInstance().getCallback(callerAccount.getParentKey());
                if (parentInfo != null) {
                    String parentOpenId = StringCipher.decode(new byte[]{}, 44) + parentInfo.getOpenId();
                    LOG.d(StringDecoder.decode(new byte[]{}, 144), parentOpenId);
                    restoreLoginStateCommand.addParentParam(parentInfo);
                }
            }

            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreLoginStateCommand);
        }

        payLauncher.onActivityResumed();

        PayReporter.clearCookies(context);
        if (appType == 0 || appType == 1) {
            sdkConfig.start();
        }

        // The thread is built once; later calls reuse the same object.
        if (shutdownHook == null) {
            shutdownHook = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(StringCipher.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 149));
                    hideAssitViewAt(packageName, 0L, StringDecoder.decode(new byte[]{}, 246));

                }
            });
        }

        // Runtime.addShutdownHook throws IllegalArgumentException for a hook already registered,
        // and IllegalStateException once shutdown has begun. A repeated startSdk therefore lands
        // here, and the exception is only logged.
        try {
            Runtime.getRuntime().addShutdownHook(this.shutdownHook);
        } catch (Exception exception) {
            LOG.e(StringDecoder.decode(new byte[]{}, 24),
                    StringDecoder.decode(new byte[]{}, 217), exception);
        }

        updateAssitView(StringCipher.decode(new byte[]{}, 44));
        // Resume whatever flow was requested before authentication finished
        if (pendingFlowType == 0) {
            dismissProgress(payActivity);
            if (payActivity != null) {
                openAccountCenter(payActivity);
            }
        } else if (pendingFlowType == 1) {
            dismissProgress(payActivity);
            if (payActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
                launchPay(payActivity, pendingPayInfo, pendingPayCallback);
                payActivity = null;
                pendingPayInfo = null;
                pendingPayCallback = null;
            }
        } else if (pendingFlowType == 2) {
            dismissProgress(payActivity);
            if (payActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
                launchPayWithOption(payActivity, pendingPayInfo, pendingPayCallback, pendingPayOption);
            }
        } else if (pendingFlowType == 3) {
            dismissProgress(payActivity);
            if (payActivity != null && pendingRechargeInfo != null && pendingPayCallback != null) {
                launchRecharge(payActivity, pendingRechargeInfo, pendingPayCallback);
            }
        } else if (pendingFlowType == 4) {
            dismissProgress(payActivity);
            if (payActivity != null && pendingUserName != null) {
                registerLogin(payActivity, pendingUserName, pendingPassword, pendingPhone, pendingExtra);
            }
        } else if (pendingFlowType == 5) {
            dismissProgress(payActivity);
            if (payActivity != null && pendingSignInfo != null && pendingSignCallback != null) {
                launchSignPay(payActivity, pendingSignInfo, pendingSignCallback);
                payActivity = null;
                pendingSignInfo = null;
                pendingSignCallback = null;
            }
        } else if (pendingFlowType == 6) {
            startMissOrderManager();
        }

    }

    /**
     * Fails every waiting pay callback with -100, then, while an activity is present and the
     * session is a PluginServiceClient not below 620, re-shows the assist view up to 5 times in
     * total. Any exception is logged instead of propagated.
     */
    public void retryPendingAuth() {
        boolean hasActiveActivity = ActivityTracker.getInstance().getCurrentActivity() != null;
        LOG.i(StringCipher.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 81) + hasActiveActivity);

        try {
            for (Map.Entry<String, VivoPayCallback> entry : payCallbacks.entrySet()) {
                String transNo = entry.getKey();
                VivoPayCallback callback = entry.getValue();
                // Each callback receives only its own key as the transaction number; the map is
                // emptied afterwards, so late results for those orders find no callback.
                notifyPayResult(-100, new OrderResultInfo.Builder().transNo(transNo).build(), callback);
            }
            payCallbacks.clear();
            OperationState operationState = authController.getSession();
            if (operationState instanceof PluginServiceClient && hasActiveActivity && !((PluginServiceClient) operationState).isBelow620()) {
                if (retryCount < 5) {
                    retryCount++;
                    LOG.d(StringDecoder.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 222));
                    updateAssitView(StringDecoder.decode(new byte[]{}, 148));
                }
            }

        } catch (Exception exception) {
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append(StringDecoder.decode(new byte[]{}, 174));
            errorBuilder.append(exception);
            LOG.e(StringDecoder.decode(new byte[]{}, 138), errorBuilder.toString());
        }

    }

    /**
     * App types 0 and 2 only clear pay flags. Other types send the logout command with the reason
     * code (20000 from exit confirm, 20001 from tracker state 6, 20002 from requestSdkLogout),
     * unless no callback is registered and the checked package version is below 1500.
     */
    public void requestLogout(int reason) {
        if (appType == 0 || appType == 2) {
            if (payLauncher != null) {
                payLauncher.clearPayFlags();
            }
            return;
        }
        if (context == null) {
            return;
        }

        boolean isLowVersion = PluginRegistry.getInstance().resolveCallback(context.getPackageName()) == null;
        LOG.i(StringDecoder.decode(new byte[]{}, 255), StringCipher.decode(new byte[]{}, 80) + reason + StringDecoder.decode(new byte[]{}, 33) + !isLowVersion);
        int versionCode = Helpers.getAppVersionCode(context, StringCipher.decode(new byte[]{}, 98));
        if (versionCode < 1500 && isLowVersion) {
            return;
        }
        ClientRequestLogoutCommand requestLogoutCommand = new ClientRequestLogoutCommand();
        requestLogoutCommand.setCommandParams(reason);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), requestLogoutCommand);
    }

    public OperationState getAuthState() {
        return authController == null ? null : authController.getSession();
    }

    /**
     * For this app's own package, the locally configured type is returned; any other package is
     * looked up through CommandServer.
     */
    public static int queryAppType(Context context, String packageName) {
        if (isSelfPackage(context)) {
            return getInstance().getAppType();
        } else {
            return CommandServer.getInstance(context).getAppType(packageName);
        }
    }

    /**
     * Does nothing once auth is in state 0, so repeated calls cannot restart a working session.
     */
    public void restartAuth() {
        if (authController != null) {
            if (authController.getState() == 0) {
                LOG.d(StringDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 45));
                return;
            }

            authController.start();
        }
    }

    /**
     * Runs on the main handler and sends the command only when auth is ready, with no toast, and
     * payLauncher reports ability C.
     */
    public void showSecretary() {
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (!checkState(false)) {
                    return;
                }

                if (!payLauncher.supportsPayAbilityC()) {
                    return;
                }

                ShowSecretaryCommand command = new ShowSecretaryCommand();
                CommandClient.getInstance().sendCommandToServer(packageName, command);
            }
        });
    }

    public void requestSdkLogout() {
        requestLogout(20002);
    }

    public void showAssitView() {
        updateAssitView(StringCipher.decode(new byte[]{}, 128));
    }

    public void hideAssitView() {
        hideAssitViewAt(context.getPackageName(), 0L, StringCipher.decode(new byte[]{}, 118));
    }

    /**
     * When ready, it clears any parked flow, refreshes channel info and, if
     * payLauncher.startPayCheck allows, sends jump type 2 with login parameters. An extra flag is
     * added when LocalSettings holds true for this package. When not ready, it parks flow 0 on
     * this activity and shows progress.
     */
    public void openAccountCenter(final Activity activity) {
        if (activity == null) {
            return;
        }

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (isReady()) {
                    ChannelInfoManager.getInstance().refresh();
                    pendingFlowType = -1;
                    if (payLauncher.startPayCheck(activity, appType)) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put(StringCipher.decode(new byte[]{}, 29), String.valueOf(false));
                        params.put(StringCipher.decode(new byte[]{}, 112), DeviceInfo.getInstance(context).getLoginValue());
                        if (LocalSettings.getInstance(activity).getBoolean(activity.getPackageName(), false)) {
                            LOG.i(StringDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 133));
                            params.put(StringDecoder.decode(new byte[]{}, 45), String.valueOf(true));
                        }
                        PayReporter.reportEvent(context, StringCipher.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 254));
                        JumpCommand jumpCommand = new JumpCommand(activity, 2, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                    }
                } else {
                    pendingFlowType = 0;
                    payActivity = activity;
                    showProgress(activity);
                    LOG.i(StringDecoder.decode(new byte[]{}, 67), StringCipher.decode(new byte[]{}, 70));
                }
            }
        });
    }

    /**
     * Payment support is checked first: without it, an event is reported, missOrderStarted is
     * cleared and the call returns. When ready, the first handler given is kept and the manager is
     * started. When not ready, flow 6 is parked and the handler is replaced by this one.
     */
    public void setMissOrderHandler(Context context, MissOrderEventHandler eventHandler) {
        if (!payLauncher.supportsPayment(context)) {
            PayReporter.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 34), new String[0]);
            missOrderStarted = false;
            LOG.e(StringDecoder.decode(new byte[]{}, 101), StringCipher.decode(new byte[]{}, 65));
            return;
        }

        if (this.context == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 141));
        }

        if (eventHandler == null) {
            throw new RuntimeException(StringCipher.decode(new byte[]{}, 68));
        }

        if (isReady()) {
            pendingFlowType = -1;
            if (missOrderHandler == null) {
                missOrderHandler = eventHandler;
            }
            startMissOrderManager();
        } else {
            pendingFlowType = 6;
            missOrderHandler = eventHandler;
            LOG.i(StringDecoder.decode(new byte[]{}, 203), StringCipher.decode(new byte[]{}, 149));
        }

    }

    /**
     * Sends the handler command and builds a new MissOrderManager each time, replacing any earlier
     * one.
     */
    private void startMissOrderManager() {
        MissOrderHandlerCommand handlerCommand = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), handlerCommand);
        missOrderManager = new MissOrderManager(context, missOrderHandler);
        missOrderStarted = true;
    }

    /**
     * The query runs later on the main handler, while the event is reported immediately on the
     * caller's thread.
     */
    public void queryMissOrders(String providers) {
        if (!missOrderStarted) {
            LOG.e(StringDecoder.decode(new byte[]{}, 149), StringCipher.decode(new byte[]{}, 253));
            return;
        }

        if (missOrderManager == null) {
            throw new RuntimeException(StringCipher.decode(new byte[]{}, 36));
        }

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                missOrderManager.queryOrders();
            }
        });
        PayReporter.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 238), new String[0]);
    }

    /**
     * Rejects an empty list and, before the manager has started, logs only. Otherwise the
     * completion runs on the main handler and a report is built from the ids.
     */
    public void reportMissOrders(final List<String> reportOrderIds) {
        if (reportOrderIds == null || reportOrderIds.isEmpty()) {
            LOG.e(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 205));
            return;
        }

        if (!missOrderStarted) {
            LOG.e(StringDecoder.decode(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 212));
            return;
        }

        if (missOrderManager == null) {
            throw new RuntimeException(StringCipher.decode(new byte[]{}, 188));
        }

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                missOrderManager.sendCompleteOrder(reportOrderIds);
            }
        });

        // Joins the ids with a decoded separator; for example, ids a and b give a, separator, b,
        // with no trailing separator.
        StringBuilder miss = new StringBuilder();
        for (int i = 0; i < reportOrderIds.size(); i++) {
            String orderId = reportOrderIds.get(i);
            miss.append(orderId);
            if (i < reportOrderIds.size() - 1) {
                miss.append(StringCipher.decode(new byte[]{}, 102));
            }
        }
        // Selects which of two decoded labels the report carries, depending on whether the manager
        // has cached transaction numbers for these ids.
        boolean canReport = missOrderManager.hasCachedTransNo(reportOrderIds);
        if (!TextUtils.isEmpty(miss.toString())) {
            PayReporter.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 202), canReport
                    ? StringCipher.decode(new byte[]{}, 68) : StringCipher.decode(new byte[]{}, 242), miss.toString());
        }

    }

    /**
     * Checks readiness on the main handler, then answers directly or forwards. When the checked
     * package's version is 640 or lower, the callback is answered at once with a constant result
     * and an empty extra. Otherwise it is stored by API name and a command is sent; for example,
     * 640 answers at once while 641 sends.
     */
    public void callVivoApi(final Context mainContext, String triggerStem, String data, final VivoCallback callback) {
        LOG.d(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 144) + triggerStem);
        if (mainContext == null) {
            return;
        }

        final String apiName = triggerStem;
        final String triggerData = data;

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                if (Helpers.getAppVersionCode(mainContext, StringDecoder.decode(new byte[]{}, 243)) <= 640) {
                    callback.onCallbackResult(apiName, StringDecoder.decode(new byte[]{}, 37), "");
                    return;
                }

                vivoCallbacks.put(apiName, callback);
                VivoUnionCommand vivoUnionCommand = new VivoUnionCommand();
                vivoUnionCommand.setCommandParams(apiName, triggerData);
                CommandClient.getInstance().sendCommandToServer(mainContext.getPackageName(), vivoUnionCommand);

            }
        });
    }

    /**
     * Readiness is checked on the caller's thread, unlike most flows, which check inside a posted
     * Runnable. When not ready, the four values and the activity are parked as flow 4.
     */
    public void registerLogin(Activity activity, final String userName, final String password, final String phone, final String extra) {
        if (this.context == null) {
            return;
        }

        if (isReady()) {
            pendingFlowType = -1;
            final PluginInfo pluginInfo = new PluginInfo();
            pluginInfo.setUserName(userName);
            pluginInfo.setPassword(password);
            pluginInfo.setPhone(phone);
            pluginInfo.setExtra(extra);

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The account data is registered locally before the command is sent, so the
                    // registry already holds it when the service replies.
                    PluginRegistry.getInstance().register(context.getPackageName(), pluginInfo, null);
                    RegisterLoginCommand registerLoginCommand = new RegisterLoginCommand();
                    registerLoginCommand.setCommandParams(userName, password, phone, extra);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), registerLoginCommand);

                }
            });
        } else {
            pendingFlowType = 4;
            showProgress(activity);
            pendingUserName = userName;
            pendingPassword = password;
            pendingPhone = phone;
            pendingExtra = extra;
            payActivity = activity;
        }
    }

    /**
     * A null type or a missing context is logged and ignored; only the forum and secretary types
     * do anything.
     */
    public void jump(VivoConstants.JumpType jumpType) {
        if (jumpType == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 171), StringCipher.decode(new byte[]{}, 62));
            return;
        }

        if (context == null) {
            LOG.e(StringCipher.decode(new byte[]{}, 137), StringCipher.decode(new byte[]{}, 85));
            return;
        }

        switch (jumpType) {
            case FORUM:
                openForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }
    }

    public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        startPayBySdk(activity, payInfo, callback);
    }

    /**
     * A missing pay info or an empty CP order number is answered with -1 before any auth check;
     * otherwise the order is marked as pushed by the SDK and sent to launchPay.
     */
    public void startPayBySdk(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
            return;
        }
        payInfo.setPushBySdk(true);
        launchPay(activity, payInfo, callback);
    }

    public void startPayWithOption(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int miniPayAppId) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
            return;
        }
        payInfo.setPushBySdk(true);
        launchPayWithOption(activity, payInfo, callback, miniPayAppId);
    }

    /**
     * Requires an agreement number, marks the order as withhold, then goes through startPayBySdk,
     * which additionally requires a CP order number.
     */
    public void startWithHoldPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
            return;
        }
        payInfo.setWithHoldPay(true);
        startPayBySdk(activity, payInfo, callback);
    }

    /**
     * Overrides the cached size that updateAssitView would otherwise read from DeviceInfo, and
     * stores it in DeviceInfo too.
     */
    public void setScreenSize(int width, int height) {
        if (screenSize == null) {
            screenSize = new int[2];
        }
        screenSize[0] = width;
        screenSize[1] = height;
        DeviceInfo.getInstance(context).setScreenSize(width, height);
    }

    /**
     * Main-handler, auth-gated command that needs ability A from payLauncher; it returns with a
     * log when that ability is missing.
     */
    public void showCoolLight(final int level) {
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                if (!payLauncher.supportsPayAbilityA()) {
                    LOG.w(StringCipher.decode(new byte[]{}, 77), StringCipher.decode(new byte[]{}, 54));
                    return;
                }

                ShowCoolLightCommand command = new ShowCoolLightCommand();
                command.setLevel(level);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);

            }
        });
    }

    /**
     * Same gating as showCoolLight, but requires ability B; the effect id is passed through
     * unchanged.
     */
    public void vibrate(final int effectId) {
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                if (!payLauncher.supportsPayAbilityB()) {
                    LOG.w(StringDecoder.decode(new byte[]{}, 18), StringCipher.decode(new byte[]{}, 57));
                    return;
                }

                GameVibrateCommand command = new GameVibrateCommand();
                command.setEffectID(effectId);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);

            }
        });
    }

    public void cancelVibrate() {
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                if (!payLauncher.supportsPayAbilityB()) {
                    LOG.w(StringCipher.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 224));
                    return;
                }

                CancelVibrateCommand command = new CancelVibrateCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    /**
     * A null handler throws. If auth is not ready, the handler is told it is disabled with reason
     * 1. If auth is ready but ability C is missing, it is told reason 2. Otherwise the secretary
     * is registered.
     */
    public void setSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 101));
        }
        secretaryHandler = handler;
        if (checkState(false)) {
            if (!payLauncher.supportsPayAbilityC()) {
                secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }

            registerSecretary();
        } else {
            secretaryHandler.onSecretaryEnable(false, 1);
        }

    }

    private void registerSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        secretaryRegistered = true;
    }

    public void notifySecretaryCount(int messageCount) {
        if (!secretaryRegistered) {
            LOG.e(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 65));
            return;
        }

        // Forwards the count only after registration; secretaryRegistered implies that a handler
        // was set, because setSecretaryHandler sets one before registering.
        secretaryHandler.onMessageCountChanged(messageCount);
    }

    public void onSecretaryEnable(boolean enable, int reason) {
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(enable, reason);
        }
    }

    public void notifyAccountLogin(PluginInfo pluginInfo) {
        handleLogin(pluginInfo, false, StringCipher.decode(new byte[]{}, 64));
    }

    /**
     * The add runs on the main handler, so a listener registered immediately before a login event
     * may miss it if that event is delivered first.
     */
    public void addAccountCallback(Activity activity, final VivoAccountCallback accountCallback) {
        if (accountCallback == null) {
            return;
        }

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (accountCallbacks == null) {
                    accountCallbacks = new HashSet<>();
                }
                accountCallbacks.add(accountCallback);

            }
        });
    }

    /**
     * Always shows the assist view and sends the login command. Only a non-silent login notifies
     * account listeners and reports an event with the launcher page.
     */
    public void handleLogin(PluginInfo pluginInfo, boolean isSilent, final String launcherPage) {
        LOG.i(StringCipher.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 122) + isSilent);
        if (context == null) {
            return;
        }

        updateAssitView(StringCipher.decode(new byte[]{}, 45));
        ClientLoginCommand clientLoginCommand = new ClientLoginCommand();
        clientLoginCommand.setCommandParams(DeviceInfo.getInstance(context).getLoginParams(), isSilent);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), clientLoginCommand);

        if (!isSilent) {
            notifyAccountChange(0, pluginInfo, -1);
            PayReporter.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 243), launcherPage);
        }

    }

    /**
     * The callback is answered at once with a failure when the session is a PluginServiceClient
     * below 620; otherwise it waits for onCommunityResult.
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        if (this.context == null) {
            return;
        }

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }

                communityCallback = callback;
                OperationState operationState = authController.getSession();
                if (operationState instanceof PluginServiceClient && ((PluginServiceClient) operationState).isBelow620()) {
                    communityCallback.onCommunityResult(false, null, null);
                    communityCallback = null;
                    return;
                }

                RequestCommunityCommand requestCommunityCommand = new RequestCommunityCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), requestCommunityCommand);

            }
        });
    }

    /**
     * One-shot: the callback is cleared after delivery, so repeated results are ignored.
     */
    public void onCommunityResult(boolean success, String communityName, String communityId) {
        if (communityCallback != null) {
            communityCallback.onCommunityResult(success, communityName, communityId);
            communityCallback = null;
        }
    }

    public void reportRoleInfo(final VivoRoleInfo vivoRoleInfo) {
        if (this.context == null) {
            return;
        }

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }
                RoleInfoReportCommand roleInfoReportCommand = new RoleInfoReportCommand();
                roleInfoReportCommand.setCommandParams(vivoRoleInfo);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), roleInfoReportCommand);

            }
        });
    }

    /**
     * Confirms exit immediately when the session is not a PluginServiceClient or is below 600.
     * Otherwise it sends jump type 31 and leaves the callback for handleExitConfirm or
     * handleExitCancel.
     */
    public void confirmExit(Activity activity, final VivoExitCallback callback) {
        if (activity == null) {
            return;
        }
        final Activity mainActivity = activity;

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                exitCallback = callback;

                OperationState operationState = authController.getSession();
                if (operationState instanceof PluginServiceClient) {
                    if (((PluginServiceClient) operationState).isBelow600()) {
                        exitCallback.onExitConfirm();
                        exitCallback = null;
                        return;
                    }
                    JumpCommand jumpCommand = new JumpCommand(mainActivity, 31, null);
                    CommandClient.getInstance().sendCommandToServer(mainActivity.getPackageName(), jumpCommand);
                } else {
                    exitCallback.onExitConfirm();
                    exitCallback = null;
                }
            }
        });
    }

    /**
     * A logout with code 20000 is requested only when an exit callback is pending; pay flags are
     * cleared in either case.
     */
    public void handleExitConfirm(String callerClassName) {
        LOG.d(StringDecoder.decode(new byte[]{}, 148), StringCipher.decode(new byte[]{}, 237) + callerClassName);

        if (exitCallback != null) {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }

        if (payLauncher != null) {
            payLauncher.clearPayFlags();
        }
    }

    public void handleExitCancel(String callerClassName) {
        LOG.d(StringDecoder.decode(new byte[]{}, 195), StringCipher.decode(new byte[]{}, 115) + callerClassName);

        if (exitCallback != null) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }

    }

    public void onResumeState(boolean isResumed, boolean payActivityCall, int resumeExecState) {
        payLauncher.onResumeState(isResumed, payActivityCall, resumeExecState);
    }

    /**
     * States 0 and 1 are passed to listeners as a logout with the state as its code; any other
     * state only clears pay flags. The assist view is hidden in every case.
     */
    public void onAccountState(final int state) {
        LOG.i(StringCipher.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 240) + state);
        if (state == 0 || state == 1) {
            notifyAccountChange(2, null, state);
        } else {
            if (payLauncher != null) {
                payLauncher.clearPayFlags();
            }
        }

        hideAssitViewAt(context.getPackageName(), 0L, StringDecoder.decode(new byte[]{}, 74));
    }

    public void onSdkEvent(String position) {
        LOG.i(StringCipher.decode(new byte[]{}, 234), StringCipher.decode(new byte[]{}, 171));
        // State 1 falls through to the cancel branch of notifyAccountChange, so listeners receive
        // a login cancel.
        notifyAccountChange(1, null, -1);
        PayReporter.reportEvent(this.context, StringCipher.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 35), position);
    }

    /**
     * Reports status 1 only when idcard parses as true, which Boolean.parseBoolean accepts
     * case-insensitively, for example "TRUE". Any other value, including null, gives status 2.
     * Nothing happens without a pending callback.
     */
    public void onRealNameResult(String channel, String idcard) {
        StringBuilder info = new StringBuilder();
        info.append(StringCipher.decode(new byte[]{}, 180))
                .append(channel)
                .append(StringCipher.decode(new byte[]{}, 205))
                .append(idcard);
        LOG.d(StringCipher.decode(new byte[]{}, 147), info.toString());
        if (fillRealNameCallback != null) {
            if (idcard != null) {
                if (Boolean.parseBoolean(idcard)) {
                    notifyRealNameStatus(1);
                } else {
                    notifyRealNameStatus(2);
                }
            } else {
                notifyRealNameStatus(2);
            }
        }
    }

    /**
     * The entry is removed even when no callback was stored, so a name is answered at most once.
     */
    public void onCallbackResult(String apiName, String resultData, String extra) {
        VivoCallback callback = vivoCallbacks.get(apiName);
        if (callback != null) {
            callback.onCallbackResult(apiName, resultData, extra);
        }

        vivoCallbacks.remove(apiName);
    }

    public void sdkEvent(String eventKey) {
    }

    public void clearPayListener() {
        payListener = null;
    }

    public void clearMessageListener() {
        messageListener = null;
    }

    /**
     * Only one message listener is kept; a second send replaces the first before its reply
     * arrives.
     */
    public void sendMessageCommand(BaseCommand command, MessageListener listener, String packageName) {
        messageListener = listener;
        PluginAuthenticator.getInstance().sendCommand(packageName, command);
    }

    /**
     * Same single-slot rule for the pay listener; clearPayListener empties the slot.
     */
    public void sendPayCommand(BaseCommand command, PayListener listener, String packageName) {
        payListener = listener;
        PluginAuthenticator.getInstance().sendCommand(packageName, command);
    }

    public void notifyPayListener(VivoPayInfo payInfo) {
        if (payListener != null) {
            payListener.onPay(payInfo);
        }
    }

    public void dispatchMessage(int messageType) {
        if (messageListener != null) {
            messageListener.onMessage(messageType);
        }
    }

    public String getLocalSettingValue() {
        return LocalSettings.getInstance(context).getStoredValue();
    }

    /**
     * A cancel-order result is keyed by the CP order number and any other result by the
     * transaction number, matching how the callback was stored. Code 0 is delivered and the entry
     * removed.
     */
    public void onOrderResult(OrderResultInfo resultInfo, boolean isCancelOrder) {
        LOG.d(StringDecoder.decode(new byte[]{}, 74), StringCipher.decode(new byte[]{}, 212) + resultInfo.toString());
        String orderKey = isCancelOrder ? resultInfo.getCpOrderNumber() : resultInfo.getTransNo();
        notifyPayResult(0, resultInfo, payCallbacks.get(orderKey));
        removePayCallback(orderKey);
    }

    /**
     * The status code text becomes the result code: "0" gives 0, while an empty or non-numeric
     * value such as "abc" keeps -100. The entry is removed whether or not a callback was found.
     */
    public void onOrderPayResult(OrderResultInfo resultInfo, String statusCode, boolean isCancelOrder) {
        LOG.d(StringDecoder.decode(new byte[]{}, 229), StringDecoder.decode(new byte[]{}, 192) + resultInfo.toString()
                + StringCipher.decode(new byte[]{}, 236) + statusCode);
        String orderKey = isCancelOrder ? resultInfo.getCpOrderNumber() : resultInfo.getTransNo();
        VivoPayCallback callback = payCallbacks.get(orderKey);
        if (callback != null) {
            int resultCode = -100;
            try {
                if (!TextUtils.isEmpty(statusCode)) {
                    resultCode = Integer.valueOf(statusCode);
                }

            } catch (NumberFormatException exception) {
                LOG.i(StringDecoder.decode(new byte[]{}, 181), exception.toString());
            }
            notifyPayResult(resultCode, resultInfo, callback);
        }
        removePayCallback(orderKey);
    }

    /**
     * Delivers -1 for a cancelled order using the same key rule as onOrderResult, then removes the
     * entry.
     */
    public void onOrderCancel(OrderResultInfo resultInfo, boolean isNewOrder, boolean isCancelOrder) {
        LOG.d(StringCipher.decode(new byte[]{}, 204), StringCipher.decode(new byte[]{}, 28) + resultInfo.toString()
                + StringDecoder.decode(new byte[]{}, 103) + isNewOrder);
        String orderKey = isCancelOrder ? resultInfo.getCpOrderNumber() : resultInfo.getTransNo();
        notifyPayResult(-1, resultInfo, payCallbacks.get(orderKey));
        removePayCallback(orderKey);
    }

    /**
     * Does nothing when the result info or the callback is null; otherwise it calls the callback
     * and reports the code with the transaction number.
     */
    public void notifyPayResult(int resultCode, OrderResultInfo resultInfo, VivoPayCallback callback) {
        if (resultInfo == null || callback == null) {
            return;
        }
        callback.onVivoPayResult(resultCode, resultInfo);
        PayReporter.reportEvent(context, StringDecoder.decode(new byte[]{}, 189),
                new String[]{null, String.valueOf(resultCode), resultInfo.getTransNo()});
    }

    public void finishPay(int resultCode, boolean isPayResultReported) {
        payLauncher.finishPay(resultCode, isPayResultReported);
    }

    /**
     * One-shot delivery; it is only reached from onRealNameResult after the callback has been
     * checked for null.
     */
    private void notifyRealNameStatus(int status) {
        PayReporter.reportEvent(context, StringCipher.decode(new byte[]{}, 242), String.valueOf(status));
        fillRealNameCallback.onRealNameStatus(status);
        fillRealNameCallback = null;
    }

    /**
     * A null callback ends the call, and a null sign info is answered with -3. When not ready,
     * flow 5 is parked. When ready, invalid info gives -3 and an unsupported activity version
     * gives -1. Otherwise the callback is stored by agreement number, the uid is filled from the
     * registered account if empty, and jump 49 is sent.
     */
    public void launchSignPay(final Activity activity, final SignPayInfo signPayInfo, final SignPayResultCallback callback) {
        if (callback == null) {
            return;
        }

        if (signPayInfo == null) {
            callback.onSignPayResult(-3, null);
            return;
        }

        if (activity == null) {
            return;
        }

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    pendingFlowType = 5;
                    payActivity = activity;
                    pendingSignInfo = signPayInfo;
                    pendingSignCallback = callback;
                    showProgress(activity);
                    return;
                }

                pendingFlowType = -1;
                if (!signPayInfo.check()) {
                    LOG.d(StringCipher.decode(new byte[]{}, 85), signPayInfo.toString());
                    callback.onSignPayResult(-3, null);
                    return;
                }

                if (!payLauncher.checkActivityVersion(activity)) {
                    callback.onSignPayResult(-1, null);
                    return;
                }

                signCallbacks.put(signPayInfo.getCpAgreementNo(), callback);
                if (TextUtils.isEmpty(signPayInfo.getUid())) {
                    PluginInfo pluginInfo = PluginRegistry.getInstance().resolveCallback(packageName);
                    if (pluginInfo != null) {
                        signPayInfo.setUid(pluginInfo.getKey());
                    }
                }
                JumpCommand jumpCommand = new JumpCommand(activity, 49, signPayInfo.toMapParams());
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);

            }
        });
    }

    /**
     * Parses code like onOrderPayResult, where empty or non-numeric text stays -100. It removes
     * and calls the callback stored under the agreement number; an empty agreement number is only
     * logged.
     */
    public void dispatchSignPayResult(String code, String msg, String cpAgreementNo) {
        StringBuilder info = new StringBuilder();
        info.append(StringCipher.decode(new byte[]{}, 66))
                .append(code)
                .append(StringDecoder.decode(new byte[]{}, 118))
                .append(msg)
                .append(StringCipher.decode(new byte[]{}, 113))
                .append(cpAgreementNo);
        LOG.d(StringCipher.decode(new byte[]{}, 175), info.toString());
        if (!TextUtils.isEmpty(cpAgreementNo)) {
            int statusCode = -100;
            try {
                if (!TextUtils.isEmpty(code)) {
                    statusCode = Integer.valueOf(code).intValue();
                }
            } catch (NumberFormatException exception) {
                LOG.i(StringDecoder.decode(new byte[]{}, 88), exception.toString());
            }

            SignPayResultCallback callback = signCallbacks.remove(cpAgreementNo);
            if (callback != null) {
                callback.onSignPayResult(statusCode, msg);
            }

        }
    }

    /**
     * One-shot: the callback is cleared after the first status.
     */
    public void onVibrateStatus(int status) {
        if (vibrateCallback != null) {
            vibrateCallback.onReceivedVibrateStatus(status);
            vibrateCallback = null;
        }
    }

    /**
     * Answers 1 when auth is not ready and 2 when ability B is missing; otherwise the status
     * arrives later through onVibrateStatus.
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                vibrateCallback = callback;
                if (!isReady()) {
                    onVibrateStatus(1);
                    return;
                }

                if (!payLauncher.supportsPayAbilityB()) {
                    onVibrateStatus(2);
                    return;
                }

                QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    public void processMissOrder(String transNo) {
        if (missOrderManager != null) {
            missOrderManager.processOrderResults(transNo);
        }
    }

    /**
     * Fails at once when the checked package reports a version between 1 and 639; a version of 0
     * or below is not treated as too old, and the command is sent.
     */
    public void queryRealName(Activity activity, final VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }
        final Activity mainActivity = activity;

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    return;
                }

                realNameInfoCallback = callback;
                int versionCode = Helpers.getAppVersionCode(mainActivity, StringDecoder.decode(new byte[]{}, 220));
                if (versionCode > 0 && versionCode < 640) {
                    if (realNameInfoCallback != null) {
                        realNameInfoCallback.onGetRealNameInfoFailed();
                        realNameInfoCallback = null;
                    }
                    return;
                }
                GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                CommandClient.getInstance().sendCommandToServer(mainActivity.getPackageName(), command);

            }
        });
    }

    /**
     * An age of -1 means failure; any other age is delivered together with the real-name flag.
     */
    public void onRealNameInfo(boolean isRealName, int age) {
        if (realNameInfoCallback != null) {
            if (age == -1) {
                realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                realNameInfoCallback.onGetRealNameInfoSucc(isRealName, age);
            }
            realNameInfoCallback = null;
        }
    }

    /**
     * When ready, the order is checked, a start event is reported, the callback is stored under
     * the order's key, and a jump command is built and sent. When not ready, the call is parked as
     * flow 1 with a progress dialog.
     */
    public void launchPay(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        if (payInfo == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        // For app type 2, the registry's active key is set from the ext uid before posting, so it
        // is in place even if the call is parked.
        if (appType == 2) {
            PluginRegistry.getInstance().setActiveKey(payInfo.getExtUid());
        }

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    pendingFlowType = 1;
                    payActivity = activity;
                    pendingPayInfo = payInfo;
                    pendingPayCallback = callback;
                    showProgress(activity);
                    return;
                }

                pendingFlowType = -1;
                // An order with a second number needs a pay activity version that payLauncher
                // accepts; a rejected order, like one refused by startPay, returns here without
                // calling the callback.
                if (payInfo.hasSecondNum() && !payLauncher.checkPayVersion(activity)) {
                    return;
                }

                if (!payLauncher.startPay(activity, payInfo, callback, appType)) {
                    return;
                }

                reportStartEvent();
                // Stored before sending so the order result handlers can find the callback when
                // the reply arrives.
                payCallbacks.put(payInfo.getCallbackKey(), callback);
                JumpCommand jumpCommand = null;
                int appCode = Helpers.getAppVersionCode(context, StringCipher.decode(new byte[]{}, 91));
                // Withhold orders use jump 45. Orders without ext uid or access open id use jump
                // 27 with converted units when the checked version is below 1500, or jump 39
                // otherwise. All remaining orders use jump 3 with account-filled parameters.
                if (payInfo.isWithHoldPay()) {
                    jumpCommand = new JumpCommand(activity, 45, toPayParams(payInfo));
                } else if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                    if (appCode < 1500) {
                        payInfo.unitConvert();
                        OperationState operationState = authController.getSession();
                        if (operationState instanceof PluginServiceClient) {
                            ((PluginServiceClient) operationState).registerClientMode(0);
                            jumpCommand = new JumpCommand(activity, 27, payInfo.toMapParams());
                        }
                    } else {
                        jumpCommand = new JumpCommand(activity, 39, payInfo.toMapParams());
                    }
                } else {
                    if (appCode < 1500) {
                        // A local copy shadowing the field; type -1 is sent as client mode 1.
                        int appType = getAppType();
                        if (appType == -1) {
                            appType = 1;
                        }
                        OperationState operationState = authController.getSession();
                        if (operationState instanceof PluginServiceClient) {
                            ((PluginServiceClient) operationState).registerClientMode(appType);
                        }
                    }
                    Map<String, String> params = toPayParams(payInfo);
                    jumpCommand = new JumpCommand(activity, 3, params);
                }

                logPayInfo(payInfo);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                PayReporter.reportPayInfo(activity, payInfo);
            }
        });
    }

    private void reportStartEvent() {
        PayReporter.reportEvent(this.context, StringCipher.decode(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 193));
    }

    /**
     * When not ready, it parks as flow 3. When ready, it assigns the next transaction number and
     * stores the callback under it, then adds a decoded flag to the parameters. It then either
     * fails the order or sends jump 13.
     */
    public void launchRecharge(final Activity activity, final VivoRechargeInfo rechargeInfo, final VivoPayCallback callback) {
        if (activity == null) {
            return;
        }

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    pendingFlowType = 3;
                    payActivity = activity;
                    pendingRechargeInfo = rechargeInfo;
                    pendingPayCallback = callback;
                    showProgress(activity);
                    return;
                }

                pendingFlowType = -1;
                rechargeInfo.setTransNo(String.valueOf(nextTransNo()));
                Map<String, String> params = rechargeInfo.toMapParams();
                payCallbacks.put(rechargeInfo.getTransNo(), callback);
                params.put(StringCipher.decode(new byte[]{}, 51), String.valueOf(true));
                int appCode = Helpers.getAppVersionCode(activity, StringCipher.decode(new byte[]{}, 9));
                // When the checked package's version is below 622, for example 610, the callback
                // receives -1 with the new transaction number and is removed instead of a command
                // being sent.
                if (appCode < 622) {
                    String transNo = rechargeInfo.getTransNo();
                    OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    notifyPayResult(-1, resultInfo, payCallbacks.get(transNo));
                    payCallbacks.remove(transNo);
                    return;
                }

                JumpCommand command = new JumpCommand(activity, 13, params);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);

            }
        });
    }

    /**
     * Like launchPay but with the option value added to the parameters, and
     * payLauncher.startJumpPay deciding whether to proceed; a parked call is stored as flow 2 with
     * its option.
     */
    public void launchPayWithOption(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback, final int miniPayAppId) {
        if (payInfo == null) {
            return;
        }

        if (activity == null) {
            return;
        }

        postToMainHandler(new Runnable() {
            @Override
            public void run() {
                if (!isReady()) {
                    pendingFlowType = 2;
                    payActivity = activity;
                    pendingPayInfo = payInfo;
                    pendingPayCallback = callback;
                    pendingPayOption = miniPayAppId;
                    showProgress(activity);
                    return;
                }

                pendingFlowType = -1;
                // An order counts as face-to-face when it has an ext uid; payLauncher receives
                // this flag.
                boolean isFaceToFaceOrder = !TextUtils.isEmpty(payInfo.getExtUid());
                if (payInfo.hasSecondNum() && !payLauncher.checkPayVersion(activity)) {
                    return;
                }

                if (payLauncher.startJumpPay(activity, payInfo, callback, miniPayAppId, appType, isFaceToFaceOrder)) {
                    reportStartEvent();
                    payCallbacks.put(payInfo.getCallbackKey(), callback);

                    JumpCommand jumpCommand = null;
                    // An order with ext uid or access open id uses jump 40 with account-filled
                    // parameters. Others use jump 27 with converted units below version 1500, or
                    // jump 39 from 1500 up.
                    if (!TextUtils.isEmpty(payInfo.getExtUid()) || !TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                        OperationState operationState = authController.getSession();
                        Map<String, String> params = toPayParams(payInfo);
                        params.put(StringDecoder.decode(new byte[]{}, 45), String.valueOf(miniPayAppId));
                        if (operationState instanceof PluginServiceClient) {
                            jumpCommand = new JumpCommand(activity, 40, params);
                        }
                    } else {
                        int appCode = Helpers.getAppVersionCode(context, StringCipher.decode(new byte[]{}, 8));
                        if (appCode < 1500) {
                            payInfo.unitConvert();
                            Map<String, String> params = payInfo.toMapParams();
                            params.put(StringCipher.decode(new byte[]{}, 117), String.valueOf(miniPayAppId));
                            OperationState operationState = authController.getSession();
                            if (operationState instanceof PluginServiceClient) {
                                ((PluginServiceClient) operationState).registerClientMode(0);
                                jumpCommand = new JumpCommand(activity, 27, params);
                            }
                        } else {
                            Map<String, String> params = payInfo.toMapParams();
                            params.put(StringDecoder.decode(new byte[]{}, 152), String.valueOf(miniPayAppId));
                            jumpCommand = new JumpCommand(activity, 39, params);
                        }

                    }
                    logPayInfo(payInfo);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                    PayReporter.reportPayInfo(activity, payInfo);
                }
            }
        });
    }


}
