package com.vivo.unionsdk.m.b.invoke;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import com.vivo.unionsdk.client2.SdkManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

public class MethodInvoker {
    private Object[] args;
    private Method method;

    public MethodInvoker(Method method, Object[] objArr) {
        this.method = method;
        this.args = objArr;
    }

    public void invoke(Object obj) {
        try {
            this.method.invoke(obj, this.args);
            LOG.d(StringDecoder.decode(new byte[]{}, 93), Base64CipherKt.decode(new byte[]{}, 246) + this.method.getName());
        } catch (Throwable th) {
            LOG.d(StringDecoder.decode(new byte[]{}, 3), Base64CipherKt.decode(new byte[]{}, 21) + this.method.getName());
            if (!Base64CipherKt.decode(new byte[]{}, 205).equals(this.method.getName())) {
                SdkManager.getInstance().getProxyClient().onCrash(th);
            }
        }
    }
}
