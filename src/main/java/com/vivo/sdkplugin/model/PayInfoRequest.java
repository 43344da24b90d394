/*
 * A command for the pay-info query, fixed to command key 10102; setParams passes its map straight
 * to BaseCommand.addParams.
 */
package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * 向服务方查询待支付订单信息的命令。
 */
public class PayInfoRequest extends BaseCommand {
    public static final int KEY = 10102;

    public PayInfoRequest() {
        super(KEY);
    }

    public void setParams(Map<String, String> params) {
        addParams(params);
    }
}
