/*
 * A Builder collects the game's fields and extra parameters, and build() copies them into a new
 * object; after that only extUid, uid, token, pushBySdk and withHoldPay can still change. Callers
 * that need yuan run unitConvert once before toMapParams, which flattens everything into one
 * string map with the extras beneath the fixed keys. getCallbackKey and hasSecondNum read the two
 * order numbers.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * One order as the game hands it to the SDK. Built with {@link Builder}; the SDK adds the account
 * fields (uid, token) and its flags before the order goes to the pay client as a parameter map.
 * The amount is in fen; {@link #unitConvert()} turns it into yuan for the older clients.
 */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String accessOpenid;
    private String cpAgreementNo;
    /**
     * uid, token, pushBySdk and withHoldPay have no Builder setter; they stay null or false until
     * the SDK sets them.
     */
    private String uid;
    private String token;
    private boolean pushBySdk;
    private boolean withHoldPay;
    /**
     * getExtraMap hands out this same map, so entries added through it show up in later
     * toMapParams results.
     */
    private final Map<String, String> extraMap = new HashMap<>();

    private VivoPayInfo(Builder builder) {
        this.appId = builder.appId;
        this.cpOrderNo = builder.cpOrderNo;
        this.productName = builder.productName;
        this.productDesc = builder.productDesc;
        this.orderAmount = builder.orderAmount;
        this.vivoSignature = builder.vivoSignature;
        this.extUid = builder.extUid;
        this.notifyUrl = builder.notifyUrl;
        this.expireTime = builder.expireTime;
        this.extInfo = builder.extInfo;
        this.transNo = builder.transNo;
        this.accessOpenid = builder.accessOpenid;
        this.cpAgreementNo = builder.cpAgreementNo;
        // putAll copies the entries, so reusing the Builder afterwards does not change this
        // order's extras.
        this.extraMap.putAll(builder.extParams);
    }

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getVivoSignature() {
        return vivoSignature;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    /** True when the order carries the SDK's trans number as well as the game's order number. */
    public boolean hasSecondNum() {
        // Both numbers must be non-null and non-empty; either one alone gives false.
        return !TextUtils.isEmpty(transNo) && !TextUtils.isEmpty(cpOrderNo);
    }

    /** The key that the pay result comes back under: the trans number, else the game's order number. */
    public String getCallbackKey() {
        // Example: transNo "T1" with cpOrderNo "C1" gives "T1"; with no transNo the result is
        // "C1".
        return TextUtils.isEmpty(transNo) ? cpOrderNo : transNo;
    }

    /** Turns the amount from fen into yuan (two decimals), as the older pay clients expect. */
    public void unitConvert() {
        if (TextUtils.isEmpty(orderAmount)) {
            return;
        }
        try {
            // movePointLeft(2) divides by 100 and setScale(2) fixes two decimals: "600" becomes
            // "6.00" and "1" becomes "0.01". setScale without rounding throws ArithmeticException
            // for "650.5" (6.505), and a non-number throws NumberFormatException; both leave the
            // amount unchanged. Each call divides again, so a second call turns "6.00" into
            // "0.06".
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).setScale(2).toPlainString();
        } catch (NumberFormatException | ArithmeticException e) {
            // not a whole number of fen: left as given, the pay client rejects it
        }
    }

    public Map<String, String> toMapParams() {
        // Starting from a copy of extraMap means a fixed key such as "appId" overrides an extra of
        // the same name, and extraMap itself is not changed.
        Map<String, String> params = new HashMap<>(extraMap);
        params.put("appId", appId);
        // The game's order number goes out under "cpOrderNumber", not under the field's own name.
        params.put("cpOrderNumber", cpOrderNo);
        params.put("productName", productName);
        params.put("productDesc", productDesc);
        params.put("orderAmount", orderAmount);
        params.put("vivoSignature", vivoSignature);
        params.put("extUid", extUid);
        params.put("notifyUrl", notifyUrl);
        params.put("expireTime", expireTime);
        params.put("extInfo", extInfo);
        params.put("transNo", transNo);
        params.put("accessOpenid", accessOpenid);
        params.put("cpAgreementNo", cpAgreementNo);
        // Unset values stay in the map as keys with null values, which HashMap allows.
        params.put("uid", uid);
        params.put("token", token);
        // The two flags are written as "true" or "false".
        params.put("pushBySdk", String.valueOf(pushBySdk));
        params.put("withHoldPay", String.valueOf(withHoldPay));
        return params;
    }

    @Override
    public String toString() {
        // Signature, uid, token and the extras are left out of the text.
        return "VivoPayInfo{appId=" + appId + ", cpOrderNo=" + cpOrderNo + ", productName=" + productName
                + ", orderAmount=" + orderAmount + ", transNo=" + transNo + ", extUid=" + extUid + "}";
    }

    /**
     * Every setter returns this for chaining, and build() may be called more than once, each time
     * making an independent order from the current values.
     */
    public static class Builder {
        private String appId;
        private String cpOrderNo;
        private String productName;
        private String productDesc;
        private String orderAmount;
        private String vivoSignature;
        private String extUid;
        private String notifyUrl;
        private String expireTime;
        private String extInfo;
        private String transNo;
        private String accessOpenid;
        private String cpAgreementNo;
        private final Map<String, String> extParams = new HashMap<>();

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            this.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            this.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            this.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            this.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            this.extInfo = extInfo;
            return this;
        }

        public Builder setTransNo(String transNo) {
            this.transNo = transNo;
            return this;
        }

        public Builder setAccessOpenid(String accessOpenid) {
            this.accessOpenid = accessOpenid;
            return this;
        }

        public Builder setCpAgreementNo(String cpAgreementNo) {
            this.cpAgreementNo = cpAgreementNo;
            return this;
        }

        /**
         * A null or empty key is dropped silently; a repeated key keeps the last value, and a null
         * value is stored as is.
         */
        public Builder appendExtParams(String key, String value) {
            if (!TextUtils.isEmpty(key)) {
                extParams.put(key, value);
            }
            return this;
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(this);
        }
    }
}
