/*
 * The verification command, bound to command key 10101 in its constructor; setParams forwards the
 * map unchanged to addParams.
 */
package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * 发给服务方的插件校验命令。
 */
public class VerifyRequest extends BaseCommand {
    public static final int KEY = 10101;

    public VerifyRequest() {
        super(KEY);
    }

    public void setParams(Map<String, String> params) {
        addParams(params);
    }
}
