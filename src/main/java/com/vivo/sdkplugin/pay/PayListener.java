package com.vivo.sdkplugin.pay;

import com.vivo.unionsdk.open.VivoPayInfo;

/**
 * 支付信息查询的回调；查不到时 payInfo 为 null。
 */
public interface PayListener {
    void onPay(VivoPayInfo payInfo);
}
