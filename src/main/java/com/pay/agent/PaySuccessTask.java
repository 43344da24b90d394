/*
 * A Runnable holding one order id for its native run. The PayAgent argument is not kept, so the
 * task refers to no agent after construction.
 */
package com.pay.agent;

import android.support.util._0OBvqiqv;

public class PaySuccessTask implements Runnable {

    public final String orderId;

    static {
        _0OBvqiqv.classes2Init0(471);
    }
    
    public PaySuccessTask(PayAgent payAgent, String orderId) {
        this.orderId = orderId;
    }
    
    @Override
    public native void run();

}
