/*
 * A plain bean for the account reply. It adds a user name, a token, an open id and four int fields
 * to DataResult, and its setters store values without any checking.
 */
package com.vivo.sdkplugin.entity;

import com.vivo.unionsdk.net.DataResult;

/**
 * 帐号接口返回的帐号信息。
 */
public class AccountInfo extends DataResult {
    /**
     * Int fields stay 0 and string fields stay null until their setters run, so an unset field
     * reads as 0 or null.
     */
    private int uid;
    private String userName;
    private int verifyType;
    private String token;
    private String openId;
    private int status;
    private int code;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
