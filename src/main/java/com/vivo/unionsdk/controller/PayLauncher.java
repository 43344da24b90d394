/*
 * Gates SDK payment and account-center requests on the version code of an installed package, read
 * through Helpers.getAppVersionCode, and then lets the caller go on, sends a jump command, opens a
 * client activity or reports failure. Each entry point (startPayCheck, startPay, startJumpPay)
 * resets state, records a stage with the activity, order and callback, then branches on version
 * thresholds. Later, finishPay or onResumeState chooses between resuming the stored request
 * through SdkController (resumePayFlow) and reporting failure (notifyPayFailed). onActivityResumed
 * replays a resume that was deferred. All of this runs on shared instance fields, so an entry
 * point must run before the finishing calls.
 */
package com.vivo.unionsdk.controller;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.DeviceInfo;
import com.vivo.unionsdk.auth.PluginServiceClient;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class PayLauncher {
    private static final int JUMP_PAY = 25;
    /**
     * Passed as the result code to notifyPayResult. It has the same value, -1, as PAY_STAGE_IDLE,
     * so the two are told apart only by where they are used.
     */
    private static final int PAY_STAGE_FINISH = -1;
    private static final int PAY_STAGE_IDLE = -1;
    /**
     * Stage values 0, 1 and 2 match the switch cases in resumePayFlow and notifyPayFailed. Any
     * other value, such as idle, makes both switches do nothing.
     */
    private static final int PAY_STAGE_LOW_VERSION = 0;
    private static final int PAY_STAGE_VOUCHER = 2;
    private static final int PAY_STAGE_WALLET = 1;
    private Activity activity;
    private final Context appContext;
    private VivoPayCallback callback;
    private int jumpType;
    /**
     * Set by startPay and cleared only by clearPayFlags or by a stage-1 failure in
     * notifyPayFailed. While it is set, further startPay calls return true without recording
     * anything.
     */
    private boolean payInProgress;
    private VivoPayInfo payInfo;
    private int payStage = PAY_STAGE_IDLE;
    /**
     * Same guard role as payInProgress, but for startPayCheck. It is cleared by clearPayFlags or
     * by a stage-0 failure.
     */
    private boolean payStarted;
    /**
     * Set by onResumeState when a callback is needed and consumed once by onActivityResumed.
     */
    private boolean resumePending;

    public PayLauncher(Context context) {
        this.payInProgress = false;
        this.jumpType = PAY_STAGE_IDLE;
        this.payStarted = false;
        this.resumePending = false;
        // Only the application context is kept long-term. The activity is held in a field that
        // resetState clears.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Clears the per-request fields. The two in-progress flags are cleared only when the looked-up
     * version code is zero or negative, so otherwise they survive across requests.
     */
    private void resetState() {
        this.payStage = PAY_STAGE_IDLE;
        this.payInfo = null;
        this.callback = null;
        this.jumpType = PAY_STAGE_IDLE;
        this.activity = null;
        if (Helpers.getAppVersionCode(this.appContext, StringDecoder.decode(new byte[]{}, 122)) <= 0) {
            clearPayFlags();
        }
    }

    /**
     * A negative version returns false. For example, 450 on a device that passes isVivoMobile
     * gives true, so startPayCheck returns true before recording any stage.
     */
    private boolean isLowVersionVivo() {
        int versionCode = Helpers.getAppVersionCode(this.appContext, Base64CipherKt.decode(new byte[]{}, 38));
        if (versionCode < 0) {
            return false;
        }
        return versionCode < 600 && Helpers.isVivoMobile();
    }

    public void clearPayFlags() {
        this.payStarted = false;
        this.payInProgress = false;
    }

    /**
     * Returns true when the caller should carry on itself. Returns false when this method has
     * already handled the request, either by a low-version failure or by a jump command.
     */
    public boolean startPayCheck(Activity activity, int clientType) {
        LOG.i(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 167) + clientType + StringDecoder.decode(new byte[]{}, 73) + activity);
        resetState();
        this.resumePending = false;
        if (this.payStarted || isLowVersionVivo()) {
            return true;
        }
        this.payStarted = true;
        this.payStage = PAY_STAGE_LOW_VERSION;
        this.activity = activity;
        int payVersion = Helpers.getAppVersionCode(this.appContext, StringDecoder.decode(new byte[]{}, 173));
        String version = ConfigManager.getInstance().getPref(Base64CipherKt.decode(new byte[]{}, 144), "");
        String enforceMinVersion = ConfigManager.getInstance().getPref(StringDecoder.decode(new byte[]{}, 125), "");
        // With the default of -1, the enforced-minimum clause can never fire. Any version below -1
        // is already caught by the payVersion < 0 test, so an empty or unparsable preference
        // disables that clause.
        int minVersion = -1;
        if (!TextUtils.isEmpty(version)) {
            try {
                minVersion = Integer.parseInt(version);
            } catch (Exception e) {
                LOG.e(Base64CipherKt.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 231), e);
            }
        }
        // Installed version is missing or below what this client type requires
        if ((payVersion < 0 || ((clientType == 0 && payVersion < 9) || (clientType == 2 && payVersion < 600)))
                || (!Helpers.isVivoMobile() && payVersion < 600)
                || (!Helpers.isVivoMobile() && payVersion < minVersion && Boolean.parseBoolean(enforceMinVersion))) {
            // With stage 0 and result 0, finishPay opens a client activity unless the activity is
            // finishing. Otherwise it reports failure, because needCallback is true.
            finishPay(PAY_STAGE_LOW_VERSION, true);
            LOG.i(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 79));
            return false;
        } else if (payVersion < 600) {
            LOG.i(Base64CipherKt.decode(new byte[]{}, 26), Base64CipherKt.decode(new byte[]{}, 157));
            return true;
        } else {
            LOG.i(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 146));
            // Versions of 600 and above hand the request off through the jump command and return
            // false.
            sendJumpCommand(activity);
            return false;
        }
    }

    /**
     * Versions below 3370 fail with result 0. The stage that finishPay acts on is whatever the
     * last entry point left.
     */
    public boolean checkActivityVersion(Activity activity) {
        this.activity = activity;
        if (Helpers.getAppVersionCode(activity, Base64CipherKt.decode(new byte[]{}, 133)) < 3370) {
            finishPay(PAY_STAGE_LOW_VERSION, true);
            return false;
        }
        return true;
    }

    /**
     * Each of the three ability checks asks CommandClient whether the package reports one fixed
     * ability. Each returns that answer unchanged.
     */
    public boolean supportsPayAbilityA() {
        if (CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 83))) {
            return true;
        }
        return false;
    }

    public boolean supportsPayAbilityB() {
        if (CommandClient.getInstance().checkApkAbility(Base64CipherKt.decode(new byte[]{}, 187))) {
            return true;
        }
        return false;
    }

    public boolean supportsPayAbilityC() {
        if (CommandClient.getInstance().checkApkAbility(Base64CipherKt.decode(new byte[]{}, 199))) {
            return true;
        }
        return false;
    }

    /**
     * The flag is cleared whether or not a resume ran, so a pending resume is replayed at most
     * once.
     */
    public void onActivityResumed() {
        LOG.i(StringDecoder.decode(new byte[]{}, 76), Base64CipherKt.decode(new byte[]{}, 245) + this.payStage + StringDecoder.decode(new byte[]{}, 128) + this.resumePending);
        if (this.resumePending) {
            resumePayFlow();
        }
        this.resumePending = false;
    }

    /**
     * Sends jump code 25 with no extra data, addressed by the activity's own package name.
     */
    private void sendJumpCommand(Activity activity) {
        JumpCommand command = new JumpCommand(activity, JUMP_PAY, null);
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
    }

    /**
     * If the activity is null, the method returns before resetState, so the stored stage stays.
     * After a successful dispatch, the reset sets the stage to idle, and a second call matches no
     * case.
     */
    private void resumePayFlow() {
        LOG.i(Base64CipherKt.decode(new byte[]{}, 236), Base64CipherKt.decode(new byte[]{}, 144) + this.payStage);
        if (this.activity == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 185), Base64CipherKt.decode(new byte[]{}, 222));
            return;
        }
        switch (this.payStage) {
            case 0:
                SdkController.getInstance().openAccountCenter(this.activity);
                break;
            case 1:
                SdkController.getInstance().startPay(this.activity, this.payInfo, this.callback);
                break;
            case 2:
                SdkController.getInstance().startPayWithOption(this.activity, this.payInfo, this.callback, this.jumpType);
                break;
        }
        resetState();
    }

    /**
     * A true return means the caller proceeds itself. That happens when a pay is already in
     * progress or isLegacyJumpAllowed holds, and no state is recorded in either case.
     */
    public boolean startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int clientType) {
        resetState();
        this.resumePending = false;
        if (!this.payInProgress && !isLegacyJumpAllowed(clientType)) {
            this.payInProgress = true;
            this.payStage = PAY_STAGE_WALLET;
            this.activity = activity;
            this.payInfo = payInfo;
            this.callback = callback;
            int pkgVer = Helpers.getAppVersionCode(this.appContext, Base64CipherKt.decode(new byte[]{}, 39));
            String version = ConfigManager.getInstance().getPref(StringDecoder.decode(new byte[]{}, 19), "");
            String enforceMinVersion = ConfigManager.getInstance().getPref(StringDecoder.decode(new byte[]{}, 156), "");
            int minVersion = -1;
            if (!TextUtils.isEmpty(version)) {
                try {
                    minVersion = Integer.parseInt(version);
                } catch (Exception e) {
                    LOG.e(Base64CipherKt.decode(new byte[]{}, 57), Base64CipherKt.decode(new byte[]{}, 54), e);
                }
            }
            // Order features raise the minimum version. An order with a CP order number needs
            // 1800, and a withhold pay needs 2110. For example, pkgVer 2000 with withhold fails,
            // but the same version with only an order number passes on to the general checks.
            if (payInfo != null && ((!TextUtils.isEmpty(payInfo.getCpOrderNo()) && pkgVer < 1800)
                    || (payInfo.isWithHoldPay() && pkgVer < 2110))) {
                finishPay(PAY_STAGE_LOW_VERSION, true);
            } else if ((pkgVer < 0 || ((clientType == 0 && pkgVer < 9) || (clientType == 2 && pkgVer < 600)))
                    || (!Helpers.isVivoMobile() && pkgVer < 600)
                    || (!Helpers.isVivoMobile() && pkgVer < minVersion && Boolean.parseBoolean(enforceMinVersion))) {
                finishPay(PAY_STAGE_LOW_VERSION, true);
                LOG.i(StringDecoder.decode(new byte[]{}, 253), Base64CipherKt.decode(new byte[]{}, 168));
            } else if (pkgVer < 600) {
                LOG.i(StringDecoder.decode(new byte[]{}, 172), Base64CipherKt.decode(new byte[]{}, 227));
                return true;
            } else {
                LOG.i(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 158));
                sendJumpCommand(activity);
            }
            // Every handled branch except the below-600 path returns false, including the
            // jump-command branch.
            return false;
        }
        return true;
    }

    /**
     * Works like checkActivityVersion, with a threshold of 4200.
     */
    public boolean checkPayVersion(Activity activity) {
        this.activity = activity;
        if (Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 233)) < 4200) {
            finishPay(PAY_STAGE_LOW_VERSION, true);
            return false;
        }
        return true;
    }

    /**
     * Reports support only from version 5320 up. It uses the given context, not the stored one.
     */
    public boolean supportsPayment(Context context) {
        if (Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 188)) >= 5320) {
            return true;
        }
        return false;
    }

    /**
     * Any one of the four tests sets jumpToVivo, and none clears it. For example, version 1200
     * with forceJump set triggers the jump, while version 1600 with forceJump and no order number
     * does not.
     */
    public boolean startJumpPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int jumpAction, int clientType, boolean forceJump) {
        boolean jumpToVivo = false;
        resetState();
        this.resumePending = false;
        int currentVersion = Helpers.getAppVersionCode(this.appContext, Base64CipherKt.decode(new byte[]{}, 166));
        LOG.i(StringDecoder.decode(new byte[]{}, 97), Base64CipherKt.decode(new byte[]{}, 195) + currentVersion);
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && currentVersion < 1800) {
            jumpToVivo = true;
        }
        if (currentVersion < 21) {
            jumpToVivo = true;
        }
        if (currentVersion < 600 && !Helpers.isVivoMobile()) {
            jumpToVivo = true;
        }
        if (forceJump && currentVersion < 1500) {
            jumpToVivo = true;
        }
        Activity currentActivity = SdkController.getInstance().getCurrentActivity();
        // A jump also needs a current activity from SdkController. Without one, the method logs
        // and returns true so the caller proceeds.
        if (jumpToVivo && currentActivity != null) {
            this.payStage = PAY_STAGE_VOUCHER;
            this.activity = activity;
            this.payInfo = payInfo;
            this.callback = callback;
            this.jumpType = jumpAction;
            HashMap<String, String> params = new HashMap<>();
            // Uses the same parameter value of 26 that finishPay sends when it opens the client
            // activity.
            params.put(StringDecoder.decode(new byte[]{}, 213), String.valueOf(26));
            params.put(StringDecoder.decode(new byte[]{}, 90), String.valueOf(true));
            JumpUtils.jumpToClientActivity(currentActivity, UrlHelpers.appendParams(Base64CipherKt.decode(new byte[]{}, 63), params), this.appContext.getPackageName(), null);
            return false;
        } else {
            LOG.w(Base64CipherKt.decode(new byte[]{}, 48), Base64CipherKt.decode(new byte[]{}, 150) + jumpToVivo + Base64CipherKt.decode(new byte[]{}, 120) + currentActivity);
            return true;
        }
    }

    /**
     * Does nothing without a stored activity. Results 0 and 101 on a live activity open the client
     * activity and pass needCallback along. All other cases either report failure, when
     * needCallback is true, or resume the stored request.
     */
    public void finishPay(int resultCode, boolean needCallback) {
        boolean finishing;
        if (this.activity == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 187), Base64CipherKt.decode(new byte[]{}, 43));
            return;
        }
        if (this.activity.isFinishing()) {
            finishing = true;
        } else {
            finishing = false;
        }
        LOG.i(StringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 19) + resultCode + StringDecoder.decode(new byte[]{}, 21) + needCallback + Base64CipherKt.decode(new byte[]{}, 12) + this.payStage + StringDecoder.decode(new byte[]{}, 235) + finishing);
        // A finishing activity skips the client-activity jump and falls through to the failure or
        // resume branch.
        if (!finishing && (resultCode == 0 || resultCode == 101)) {
            HashMap<String, String> params = new HashMap<>();
            params.put(Base64CipherKt.decode(new byte[]{}, 244), String.valueOf(26));
            params.put(Base64CipherKt.decode(new byte[]{}, 204), String.valueOf(needCallback));
            JumpUtils.jumpToClientActivity(this.activity, UrlHelpers.appendParams(Base64CipherKt.decode(new byte[]{}, 39), params), this.appContext.getPackageName(), null);
        } else if (needCallback) {
            notifyPayFailed();
        } else {
            resumePayFlow();
        }
    }

    /**
     * Without needCallback, isEnd chooses between failure and resume, and a non-end also records
     * the current time as the last request time. With needCallback, an immediate resume happens
     * only when the auth state is a PluginServiceClient, and a replay on the next
     * onActivityResumed is always armed.
     */
    public void onResumeState(boolean needCallback, boolean isEnd, int resultCode) {
        LOG.i(Base64CipherKt.decode(new byte[]{}, 107), Base64CipherKt.decode(new byte[]{}, 213) + needCallback + Base64CipherKt.decode(new byte[]{}, 183) + isEnd + Base64CipherKt.decode(new byte[]{}, 252) + resultCode);
        if (!needCallback) {
            if (isEnd) {
                notifyPayFailed();
            } else {
                resumePayFlow();
            }
            if (!isEnd) {
                DeviceInfo.getInstance(this.appContext).setLastRequestTime(System.currentTimeMillis());
                return;
            }
            return;
        }
        if (SdkController.getInstance().getAuthState() instanceof PluginServiceClient) {
            resumePayFlow();
        }
        this.resumePending = true;
    }

    /**
     * Stage 0 raises an SDK event and clears payStarted. Stages 1 and 2 report result -1 with
     * order info built from payInfo, and only stage 1 clears payInProgress. Each stage shows a
     * short toast, where 0 is Toast.LENGTH_SHORT.
     */
    private void notifyPayFailed() {
        switch (this.payStage) {
            case 0:
                SdkController.getInstance().onSdkEvent(Base64CipherKt.decode(new byte[]{}, 136));
                this.payStarted = false;
                Toast.makeText(this.appContext, StringDecoder.decode(new byte[]{}, 7), 0).show();
                break;
            case 1:
                SdkController.getInstance().notifyPayResult(PAY_STAGE_FINISH, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.callback);
                this.payInProgress = false;
                Toast.makeText(this.appContext, Base64CipherKt.decode(new byte[]{}, 123), 0).show();
                break;
            case 2:
                SdkController.getInstance().notifyPayResult(PAY_STAGE_FINISH, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.callback);
                Toast.makeText(this.appContext, StringDecoder.decode(new byte[]{}, 118), 0).show();
                break;
        }
        resetState();
    }

    /**
     * True only for versions 9 to 599, with client type 0, on a device that passes isVivoMobile.
     * For example, version 300 with client type 0 makes startPay return true straight away.
     */
    private boolean isLegacyJumpAllowed(int clientType) {
        int currentVersion = Helpers.getAppVersionCode(this.appContext, Base64CipherKt.decode(new byte[]{}, 49));
        if (currentVersion >= 0 && clientType == 0 && currentVersion < 600 && currentVersion >= 9 && Helpers.isVivoMobile()) {
            return true;
        }
        return false;
    }
}
