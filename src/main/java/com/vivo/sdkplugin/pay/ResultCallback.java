/*
 * Reports a payment result code to the SDK controller when its command succeeds. It reads the
 * order number and result parameters, logs them and parses the result as an integer before
 * dispatching it.
 */
package com.vivo.sdkplugin.pay;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.controller.SdkController;
import com.vivo.unionsdk.utils.LOG;

public class ResultCallback extends Callback {

    public ResultCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean success) {
        // A failed command dispatches no code at all.
        if(!success) {
            return;
        }
        // 103 is reported when reading the result is interrupted, 104 when it throws an exception
        int code = 103;
        try {
            String orderNo = getParam(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 85));
            String resultString = getParam(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 155));
            LOG.d(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 17) + orderNo + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 27) + resultString);
            // A null or non-numeric result throws here, and the catch replaces the code with 104.
            code = Integer.valueOf(resultString);
        } catch (Exception e) {
            code = 104;
            LOG.e(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 165) + e);
        } finally {
            // Runs on every path past the success check, so each successful execution dispatches
            // exactly one code.
            SdkController.getInstance().dispatchMessage(code);
        }
    }


}
