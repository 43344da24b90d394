/*
 * Lists the operations a loaded SDK client serves; SdkCall.call reaches doCall through
 * SdkManager's proxy client. Requests travel as the open package's value objects, several of which
 * flatten themselves into string maps, and results come back through the callback interfaces
 * passed in. payV2, payNowV2, payForGame, payWithhold and recharge share VivoPayCallback, while
 * paySign answers through SignPayResultCallback.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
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
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/** The calls that a loaded SDK client offers; the game reaches them through SdkManager's proxy. */
public interface ISdkClient {
    /**
     * params is a string map, so start-up options go in through VivoConfigInfo.appendToMap; the
     * InitCallback, which that map cannot carry, travels as its own argument.
     */
    void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkInitCallback, InitCallback initCallback);

    void onPrivacyAgreed(Context context);

    void onCrash(Throwable th);

    String getVersion();

    /**
     * Receives SdkCall objects, which carry a call name, an optional Context and an SdkCallback
     * for a string-map result.
     */
    void doCall(SdkCall sdkCall);

    void doAuthentication(AuthenticCallback authenticCallback, Activity activity, String token);

    void getChannelInfo(ChannelInfoCallback channelInfoCallback);

    void login(Activity activity);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void registerLoginInfo(Activity activity, String uid, String name, String token, String extra);

    PluginInfo getUserInfo(String key);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int requestCode);

    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    /**
     * Takes a trans number, the value that VivoPayInfo.getCallbackKey prefers when one is present.
     */
    void queryOrderResult(String transNo);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    /**
     * Reports a list of trans numbers at once under a single success flag.
     */
    void reportOrderComplete(List<String> transNos, boolean isSuccess);

    void exit(Activity activity, VivoExitCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void jumpTo(VivoConstants.JumpType jumpType);

    void jumpGameCenter(Activity activity);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void gameVibrate(int level);

    void cancelVibrate();

    void showCoolLight(int type);

    /**
     * Unlike the typed calls, the request is a raw api name with a params string, and the answer
     * arrives as strings through VivoCallback.
     */
    void sendCommand(Context context, String apiName, String params, VivoCallback callback);

    void reset();
}
