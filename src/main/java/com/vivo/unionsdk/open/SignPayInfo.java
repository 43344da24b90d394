/*
 * Holds a sign-pay request for ISdkClient.paySign: three fixed fields from the constructor plus a
 * uid set later, validated by check() and flattened by toMapParams.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** A withholding agreement to sign; it needs the app id, the agreement number and the signature. */
public class SignPayInfo {
    private final String appId;
    private final String cpAgreementNo;
    private final String signature;
    private String uid;

    public SignPayInfo(String appId, String cpAgreementNo, String signature) {
        this.appId = appId;
        this.cpAgreementNo = cpAgreementNo;
        this.signature = signature;
    }

    /**
     * Only the three constructor fields must be non-null and non-empty (TextUtils treats both
     * alike); uid is not checked, so it may still be null here.
     */
    public boolean check() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo) && !TextUtils.isEmpty(signature);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Each call builds a new map; uid goes in even when unset, as a null value.
     */
    public Map<String, String> toMapParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("cpAgreementNo", cpAgreementNo);
        params.put("signature", signature);
        params.put("uid", uid);
        return params;
    }

    @Override
    public String toString() {
        // The signature is left out of the text.
        return "SignPayInfo{appId=" + appId + ", cpAgreementNo=" + cpAgreementNo + ", uid=" + uid + "}";
    }
}
