/*
 * The result of a channel-number check. Success means the code is exactly 200, and verified is
 * stored separately, so a 200 reply can still be unverified.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataResult;

/**
 * 渠道号校验的返回：code 为 200 时成功，verified 表示渠道号已核实。
 */
public class Session extends DataResult {
    private int code;
    private String token;
    private boolean verified;

    public void setCode(int code) {
        this.code = code;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getToken() {
        return token;
    }
}
