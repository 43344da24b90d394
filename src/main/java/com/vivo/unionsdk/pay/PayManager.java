/*
 * Builds a payment page URL from the caller's pay info and any stored pending order, opens it
 * through the login session, and holds the callback until the page reports that it has ended.
 * startPay or startPayWithCode resets the per-payment state and stores the URL. resumePay reopens
 * that URL and counts the reopen. onPayResult only records the outcome, and finishPay absorbs one
 * end notice per reopen before delivering the recorded or fallback result and resetting. All state
 * lives on one shared instance whose fields are read and written without locking.
 */
package com.vivo.unionsdk.pay;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.controller.LoginSession;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

/**
 * 支付管理器，负责拉起支付页面并通过回调返回支付结果。
 */
public class PayManager {
    /**
     * Created on the first getInstance call and then reused.
     */
    private static PayManager instance;
    /**
     * Counts reopens by resumePay that no finishPay call has matched yet.
     */
    private int resumeCount = 0;
    private String payUrl = null;
    private boolean testMode = false;
    private VivoPayInfo payInfo = null;
    private boolean paying = false;
    /**
     * Survives reset and is cleared only by release, so its values are added to every later
     * payment URL.
     */
    private PendingOrder pendingOrder = null;
    /**
     * Set by onPayResult; if it is still null at finishPay, a result with code -1 is built
     * instead.
     */
    private OrderResultInfo orderResult = null;
    /**
     * reset does not clear it, so the last callback stays referenced after a payment finishes.
     */
    private VivoPayCallback payCallback = null;

    /**
     * Synchronized so that two first calls racing each other cannot create two instances.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Clears only the per-payment fields; pendingOrder and payCallback keep their values.
     */
    private void reset() {
        paying = false;
        orderResult = null;
        payUrl = null;
        payInfo = null;
        resumeCount = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * Unlike reset, also drops the pending order, so later URLs no longer carry its values.
     */
    public void release() {
        reset();
        pendingOrder = null;
    }

    private void reportPayFlow(Context context) {
        String[] args = {};
        PayReporter.reportEvent(context, Base64CipherKt.decode(new byte[]{}, 219), args);
    }

    public void setOrderFromString(String value) {
        // Replaces any earlier pending order with whatever the parser returns, including null.
        this.pendingOrder = CookieHelper.parseLoginInfo(value);
    }

    public void setOrderFromParams(PluginInfo pluginInfo) {
        // A null argument leaves both the pending order and the login session unchanged.
        if (pluginInfo == null) {
            return;
        }
        // The order number is passed for both of the first two constructor arguments.
        this.pendingOrder = new PendingOrder(pluginInfo.getOrderNumber(), pluginInfo.getOrderNumber(), pluginInfo.getOrderAmount());
        LoginSession.getInstance().setLoginInfo(pluginInfo);
    }

    public void startPay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        // Runs first so that a leftover result or resume count from an earlier payment cannot leak
        // into this one.
        reset();
        this.payCallback = vivoPayCallback;
        this.payInfo = vivoPayInfo;
        PayReporter.reportPayInfo(activity, vivoPayInfo);
        Map mapParams = vivoPayInfo.toMapParams();
        mapParams.put(StringDecoder.decode(new byte[]{}, 54), Base64CipherKt.decode(new byte[]{}, 32));
        String orderAmount = vivoPayInfo.getOrderAmount();
        mapParams.put(StringDecoder.decode(new byte[]{}, 43), orderAmount);
        String productDesc = vivoPayInfo.getProductDesc();
        mapParams.put(Base64CipherKt.decode(new byte[]{}, 242), productDesc);
        mapParams.put(StringDecoder.decode(new byte[]{}, 235), Base64CipherKt.decode(new byte[]{}, 86));
        // Which key and value go in depends on whether the caller gave a transaction number; a
        // null or empty one counts as none.
        if (TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            mapParams.put(Base64CipherKt.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 128));
        } else {
            mapParams.put(StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 150));
        }
        // Put after the pay info fields, so for any key that both set, the pending order's value
        // wins.
        putOrderParams(mapParams);
        String packageVersion = Helpers.formatPackageVersion(activity);
        mapParams.put(StringDecoder.decode(new byte[]{}, 129), packageVersion);
        mapParams.put(Base64CipherKt.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 102));
        // Reads testMode at call time, so setTestMode only affects payments started after it.
        String development = this.testMode ? StringDecoder.decode(new byte[]{}, 184) : Base64CipherKt.decode(new byte[]{}, 173);
        mapParams.put(StringDecoder.decode(new byte[]{}, 125), development);
        Map<String, String> extraMap = vivoPayInfo.getExtraMap();
        // Copied only when the extra map exists and holds that key; otherwise nothing is added.
        if (extraMap != null && extraMap.containsKey(Base64CipherKt.decode(new byte[]{}, 105))) {
            String extraValue = extraMap.get(Base64CipherKt.decode(new byte[]{}, 203));
            mapParams.put(Base64CipherKt.decode(new byte[]{}, 51), extraValue);
        }
        String url = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 115), mapParams);
        this.payUrl = url;
        // Stays true until finishPay delivers a result or release is called.
        this.paying = true;
        LoginSession.getInstance().openUrl(activity, url, 1);
        reportPayFlow(activity.getApplicationContext());
    }

    /**
     * Does nothing when no pending order is stored.
     */
    private void putOrderParams(Map<String, String> map) {
        PendingOrder pendingOrder;
        if (map == null || (pendingOrder = this.pendingOrder) == null) {
            return;
        }
        String transNo = pendingOrder.getTransNo();
        map.put(StringDecoder.decode(new byte[]{}, 61), transNo);
        String cpOrderNo = this.pendingOrder.getCpOrderNo();
        map.put(StringDecoder.decode(new byte[]{}, 248), cpOrderNo);
        String productName = this.pendingOrder.getProductName();
        map.put(StringDecoder.decode(new byte[]{}, 21), productName);
    }

    /**
     * Builds the same URL as startPay but also adds the given code as a decimal string, and it
     * does not read the extra map.
     */
    public void startPayWithCode(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int code) {
        reset();
        this.payCallback = vivoPayCallback;
        this.payInfo = vivoPayInfo;
        PayReporter.reportPayInfo(activity, vivoPayInfo);
        Map<String, String> mapParams = vivoPayInfo.toMapParams();
        mapParams.put(Base64CipherKt.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 52));
        mapParams.put(StringDecoder.decode(new byte[]{}, 137), String.valueOf(code));
        String orderAmount = vivoPayInfo.getOrderAmount();
        mapParams.put(Base64CipherKt.decode(new byte[]{}, 167), orderAmount);
        String productDesc = vivoPayInfo.getProductDesc();
        mapParams.put(Base64CipherKt.decode(new byte[]{}, 77), productDesc);
        mapParams.put(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 158));
        if (TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            mapParams.put(Base64CipherKt.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 135));
        } else {
            mapParams.put(StringDecoder.decode(new byte[]{}, 199), Base64CipherKt.decode(new byte[]{}, 253));
        }
        putOrderParams(mapParams);
        String packageVersion = Helpers.formatPackageVersion(activity);
        mapParams.put(Base64CipherKt.decode(new byte[]{}, 108), packageVersion);
        mapParams.put(StringDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 78));
        String development = this.testMode ? Base64CipherKt.decode(new byte[]{}, 192) : StringDecoder.decode(new byte[]{}, 74);
        mapParams.put(StringDecoder.decode(new byte[]{}, 144), development);
        String url = UrlHelpers.appendParams(Base64CipherKt.decode(new byte[]{}, 128), mapParams);
        this.payUrl = url;
        this.paying = true;
        LoginSession.getInstance().openUrl(activity, url, 1);
        reportPayFlow(activity.getApplicationContext());
    }

    public void resumePay(Activity activity) {
        // Does nothing unless a payment was started and has not yet been reset.
        if (TextUtils.isEmpty(this.payUrl) || this.payInfo == null) {
            return;
        }
        // Each reopen adds an end notice, which finishPay later absorbs; for example, two reopens
        // mean the first two finishPay calls are absorbed and the third delivers.
        this.resumeCount++;
        LoginSession.getInstance().openUrl(activity, this.payUrl, 1);
    }

    public void onPayResult(int resultCode, String cpOrderNumber, String transNo) {
        // Results arriving with no active payment are dropped; the callback is not called here but
        // later in finishPay.
        if (this.payInfo == null || this.payCallback == null) {
            return;
        }
        String message = StringDecoder.decode(new byte[]{}, 198) + resultCode + Base64CipherKt.decode(new byte[]{}, 242) + cpOrderNumber + StringDecoder.decode(new byte[]{}, 124) + transNo;
        LOG.d(Base64CipherKt.decode(new byte[]{}, 88), message);
        // The price comes from the started pay info, not from the result itself.
        this.orderResult = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(cpOrderNumber).productPrice(this.payInfo.getOrderAmount()).resultCode(resultCode).build();
    }

    /**
     * Expects a payment started since the last reset, because it reads payInfo and payCallback
     * directly.
     */
    public void finishPay(Context context) {
        // 每次重新拉起支付页都会多一次结束通知，先逐次抵消
        int count = this.resumeCount;
        if (count > 0) {
            this.resumeCount = count - 1;
            return;
        }
        if (this.orderResult == null) {
            // No result arrived, so the started payment's own numbers are reported with code -1.
            this.orderResult = new OrderResultInfo.Builder().transNo(this.payInfo.getTransNo()).cpOrderNumber(this.payInfo.getCpOrderNo()).productPrice(this.payInfo.getOrderAmount()).resultCode(-1).build();
        }
        // The callback runs before reset, so it still sees this payment's state.
        this.payCallback.onVivoPayResult(this.orderResult.getResultCode(), this.orderResult);
        reportResult(context, this.orderResult.getResultCode(), this.payInfo.getTransNo());
        String message = Base64CipherKt.decode(new byte[]{}, 229) + this.orderResult.getResultCode() + StringDecoder.decode(new byte[]{}, 254) + this.orderResult.getTransNo();
        LOG.d(StringDecoder.decode(new byte[]{}, 231), message);
        // Clears the per-payment state, which makes isPaying false again.
        reset();
    }

    private void reportResult(Context context, int resultCode, String transNo) {
        String eventName = StringDecoder.decode(new byte[]{}, 115);
        String resultCodeText = String.valueOf(resultCode);
        // Event name, result code and transaction number, in that order.
        String[] args = {eventName, resultCodeText, transNo};
        PayReporter.reportEvent(context, Base64CipherKt.decode(new byte[]{}, 101), args);
    }

    public void setTestMode(boolean enabled) {
        this.testMode = enabled;
    }
}
