/*
 * A concrete client that forwards nearly every SDK operation to the SdkController singleton, and
 * adds the controller's own init after the base initialization. Each call is a one-line forward,
 * so argument checks and threading are handled by SdkController. The isOtherProcess flag, set
 * during base init, decides whether the controller is initialized and whether a missed-order
 * handler is registered. The other forwards run in whichever process they are called from.
 */
package com.vivo.unionsdk.client;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.unionsdk.controller.SdkController;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

public class VivoSdkClient extends BaseSdkClient {

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback fillRealNameCallback) {
    }

    @Override
    public void cancelVibrate() {
        // Overrides the base no-op, as do gameVibrate and showCoolLight.
        SdkController.getInstance().cancelVibrate();
    }

    @Override
    public void exit(Activity activity, VivoExitCallback vivoExitCallback) {
        SdkController.getInstance().confirmExit(activity, vivoExitCallback);
    }

    @Override
    public void gameVibrate(int effectId) {
        SdkController.getInstance().vibrate(effectId);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback vivoRealNameInfoCallback) {
        SdkController.getInstance().queryRealName(activity, vivoRealNameInfoCallback);
    }

    @Override
    public PluginInfo getUserInfo(String callerPackageName) {
        // Looks up the plugin registry entry for the given caller package and returns it
        // unchanged.
        return PluginRegistry.getInstance().resolveCallback(callerPackageName);
    }

    @Override
    public void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // super must run first, because it fills configInfo and sets isOtherProcess, and the next
        // line reads both.
        super.initSdk(context, appId, params, sdkInitCallback, initCallback);
        if (this.isOtherProcess) {
            LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 195));
        } else {
            // Receives the same configInfo instance that the base class filled from the parameter
            // map.
            SdkController.getInstance().init(context, appId, false, this.configInfo);
        }
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        SdkController.getInstance().jump(jumpType);
    }

    @Override
    public void login(Activity activity) {
        // Login opens the account center through the controller; the result comes back through
        // whatever callback is registered with registerAccountCallback.
        SdkController.getInstance().openAccountCenter(activity);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        // payForGame, payV2, payNowV2 and payWithhold each reach a different controller entry
        // point with the same pay info and callback.
        SdkController.getInstance().startPayBySdk(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int i) {
        // The extra int option is passed through unchanged.
        SdkController.getInstance().startPayWithOption(activity, vivoPayInfo, vivoPayCallback, i);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback) {
        SdkController.getInstance().launchSignPay(activity, signPayInfo, signPayResultCallback);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        SdkController.getInstance().startPay(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        SdkController.getInstance().startWithHoldPay(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void queryOrderResult(String transNo) {
        // Starts a query for the given transaction number.
        SdkController.getInstance().queryMissOrders(transNo);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback vibrateStatusCallback) {
        SdkController.getInstance().queryVibrateStatus(vibrateStatusCallback);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback) {
        SdkController.getInstance().launchRecharge(activity, vivoRechargeInfo, vivoPayCallback);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback vivoAccountCallback) {
        SdkController.getInstance().addAccountCallback(activity, vivoAccountCallback);
    }

    @Override
    public void registerLoginInfo(Activity activity, String str, String str2, String str3, String str4) {
        // Replaces the base behaviour entirely and does not call super, so ActivityTracker is not
        // advanced by this call.
        SdkController.getInstance().registerLogin(activity, str, str2, str3, str4);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        SdkController.getInstance().setSecretaryHandler(context, secretaryHandler);
    }

    @Override
    public void reportOrderComplete(List<String> transNos, boolean isSuccess) {
        SdkController.getInstance().reportMissOrders(transNos);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo vivoRoleInfo) {
        SdkController.getInstance().reportRoleInfo(vivoRoleInfo);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback vivoCommunityCallback) {
        SdkController.getInstance().requestCommunity(vivoCommunityCallback);
    }

    @Override
    public void reset() {
        SdkController.getInstance().reset();
    }

    @Override
    public void sendCommand(Context context, String apiName, String params, VivoCallback vivoCallback) {
        // The API name and the parameter string are passed through as given; the result goes to
        // vivoCallback.
        SdkController.getInstance().callVivoApi(context, apiName, params, vivoCallback);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler missOrderEventHandler) {
        // Registered only in the configured process; in any other process the handler is silently
        // dropped.
        if (!this.isOtherProcess) {
            SdkController.getInstance().setMissOrderHandler(context, missOrderEventHandler);
        }
    }

    @Override
    public void showCoolLight(int level) {
        SdkController.getInstance().showCoolLight(level);
    }
}
