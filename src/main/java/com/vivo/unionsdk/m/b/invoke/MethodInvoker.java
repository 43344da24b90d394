/*
 * Holds one reflected method and its arguments so the call can be replayed later against a target,
 * logging success and routing any failure to the SDK proxy client's crash handler.
 */
package com.vivo.unionsdk.m.b.invoke;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

public class MethodInvoker {
    private Object[] args;
    private Method method;

    public MethodInvoker(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invoke(Object target) {
        try {
            this.method.invoke(target, this.args);
            LOG.d(StringDecoder.decode(new byte[]{}, 93), Base64CipherKt.decode(new byte[]{}, 246) + this.method.getName());
        } catch (Throwable th) {
            LOG.d(StringDecoder.decode(new byte[]{}, 3), Base64CipherKt.decode(new byte[]{}, 21) + this.method.getName());
            // Failures are passed to onCrash unless the method's name equals one specific decoded
            // name, in which case they are only logged.
            if (!Base64CipherKt.decode(new byte[]{}, 205).equals(this.method.getName())) {
                SdkManager.getInstance().getProxyClient().onCrash(th);
            }
        }
    }
}
