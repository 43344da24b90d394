/*
 * Rebuilds an OrderResultInfo from the transNo, cpOrderNumber and productPrice params and passes
 * it to SdkController, together with the raw statusCode string and the cancelOrder flag.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.controller.SdkController;

import com.vivo.unionsdk.open.OrderResultInfo;

/** The result of one order: its numbers and the status code (0 paid). */
public class OrderResultCallback extends Callback {
    public static final int KEY = 50104;

    public OrderResultCallback() {
        super(KEY);
    }

    @Override
    public void doExec(Context context, boolean success) {
        // resultCode is never set on the builder, so it stays 0 here; the order status travels
        // separately, as a string.
        OrderResultInfo resultInfo = new OrderResultInfo.Builder().transNo(getParam("transNo"))
                .cpOrderNumber(getParam("cpOrderNumber")).productPrice(getParam("productPrice")).build();
        SdkController.getInstance().onOrderPayResult(resultInfo, getParam("statusCode"), getBooleanParam("cancelOrder"));
    }
}
