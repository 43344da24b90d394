/*
 * Turns a command callback into a pay-info object and hands it to the SDK controller's pay
 * listener. doExec calls buildPayInfo, which checks a command parameter. Only when that parameter
 * equals an expected value does it copy the order fields from the callback parameters into a
 * VivoPayInfo builder. In every other case the listener receives null.
 */
package com.vivo.sdkplugin.pay;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.controller.SdkController;
import com.vivo.unionsdk.utils.LOG;

public class PayCallback extends Callback {

    public PayCallback() {
        // Passes the fixed command id 50203 to the base Callback, which ties this handler to that
        // command.
        super(50203);
    }

    private VivoPayInfo buildPayInfo() {
        String cmd = getParam(StringDecoder.decode(new byte[]{}, 16));
        LOG.d(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 82) + cmd);
        // Any other command value, including a missing one, yields null, and doExec still forwards
        // that null to the listener.
        if(!TextUtils.equals(cmd, StringDecoder.decode(new byte[]{}, 161))) {
            return null;
        }

        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        builder.setAppId(getParam(StringDecoder.decode(new byte[]{}, 170)));
        builder.setCpOrderNo(getParam(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 127)));
        builder.setProductName(getParam(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 246)));
        builder.setProductDesc(getParam(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 190)));
        builder.setOrderAmount(getParam(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 51)));
        builder.setVivoSignature(getParam(StringDecoder.decode(new byte[]{}, 180)));
        builder.setExtUid(getParam(StringDecoder.decode(new byte[]{}, 103)));
        builder.setNotifyUrl(getParam(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 174)));
        builder.setExpireTime(getParam(StringDecoder.decode(new byte[]{}, 214)));
        // This extension parameter takes a fixed key and a fixed value, not values read from the
        // callback parameters.
        builder.appendExtParams(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 185), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 181));
        String ext = getParam(StringDecoder.decode(new byte[]{}, 194));
        builder.appendExtParams(StringDecoder.decode(new byte[]{}, 17), ext);
        builder.setExtInfo(getParam(StringDecoder.decode(new byte[]{}, 187)));
        return builder.build();
    }

    @Override
    public void doExec(Context context, boolean success) {
        VivoPayInfo payInfo = buildPayInfo();
        // The success flag is not checked, so the listener is notified even when buildPayInfo
        // returned null.
        SdkController.getInstance().notifyPayListener(payInfo);
    }


}
