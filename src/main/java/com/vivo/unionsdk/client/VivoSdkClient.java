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
        SdkController.getInstance().cancelVibrate();
    }

    @Override
    public void exit(Activity activity, VivoExitCallback vivoExitCallback) {
        SdkController.getInstance().exit(activity, vivoExitCallback);
    }

    @Override
    public void gameVibrate(int i) {
        SdkController.getInstance().gameVibrate(i);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback vivoRealNameInfoCallback) {
        SdkController.getInstance().getRealNameInfo(activity, vivoRealNameInfoCallback);
    }

    @Override
    public PluginInfo getUserInfo(String str) {
        return PluginRegistry.getInstance().resolveCallback(str);
    }

    @Override
    public void initSdk(Context context, String str, Map<String, String> map, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        super.initSdk(context, str, map, sdkInitCallback, initCallback);
        if (this.isOtherProcess) {
            LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 195));
        } else {
            SdkController.getInstance().initSdk(context, str, false, this.configInfo);
        }
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        SdkController.getInstance().jumpTo(jumpType);
    }

    @Override
    public void login(Activity activity) {
        SdkController.getInstance().login(activity);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        SdkController.getInstance().payForGame(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int i) {
        SdkController.getInstance().payNowV2(activity, vivoPayInfo, vivoPayCallback, i);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback) {
        SdkController.getInstance().paySign(activity, signPayInfo, signPayResultCallback);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        SdkController.getInstance().payV2(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        SdkController.getInstance().payWithhold(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void queryOrderResult(String str) {
        SdkController.getInstance().queryOrderResult(str);
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback vibrateStatusCallback) {
        SdkController.getInstance().queryVibrateStatus(vibrateStatusCallback);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback) {
        SdkController.getInstance().recharge(activity, vivoRechargeInfo, vivoPayCallback);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback vivoAccountCallback) {
        SdkController.getInstance().registerAccountCallback(activity, vivoAccountCallback);
    }

    @Override
    public void registerLoginInfo(Activity activity, String str, String str2, String str3, String str4) {
        SdkController.getInstance().registerLoginInfo(activity, str, str2, str3, str4);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        SdkController.getInstance().registerSecretaryHandler(context, secretaryHandler);
    }

    @Override
    public void reportOrderComplete(List<String> list, boolean z) {
        SdkController.getInstance().reportOrderComplete(list);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo vivoRoleInfo) {
        SdkController.getInstance().reportRoleInfo(vivoRoleInfo);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback vivoCommunityCallback) {
        SdkController.getInstance().requestCommunityInfo(vivoCommunityCallback);
    }

    @Override
    public void reset() {
        SdkController.getInstance().reset();
    }

    @Override
    public void sendCommand(Context context, String str, String str2, VivoCallback vivoCallback) {
        SdkController.getInstance().sendCommand(context, str, str2, vivoCallback);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler missOrderEventHandler) {
        if (!this.isOtherProcess) {
            SdkController.getInstance().registerOrderResultEventHandler(context, missOrderEventHandler);
        }
    }

    @Override
    public void showCoolLight(int i) {
        SdkController.getInstance().showCoolLight(i);
    }
}
