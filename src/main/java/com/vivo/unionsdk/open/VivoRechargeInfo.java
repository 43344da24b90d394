package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/** A top-up without a product; the SDK gives it a trans number before it goes to the pay client. */
public class VivoRechargeInfo {
    private final String appId;
    private final String uid;
    private final String extInfo;
    private String transNo;

    public VivoRechargeInfo(String appId, String uid, String extInfo) {
        this.appId = appId;
        this.uid = uid;
        this.extInfo = extInfo;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("uid", uid);
        params.put("extInfo", extInfo);
        params.put("transNo", transNo);
        return params;
    }
}
