/*
 * Loads a class by name at run time and creates it with its no-argument constructor. It then
 * invokes a method that takes a Context and returns its String result as the identifier.
 */
package com.vivo.mobilead.antifraud.oem.id;

import app.crypto.base64.StringDecoder;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectionIdProvider extends DeviceIdProvider {
    private Context context;

    public ReflectionIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        String result = "";
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[] {}, 165));
            Object instance = clazz.newInstance();
            Method method = clazz.getMethod(StringDecoder.decode(new byte[] {}, 127), Context.class);
            // Any failure leaves the empty default: a missing class or method, a constructor that
            // can't be called, or a result that isn't a String.
            result = (String) method.invoke(instance, context);
        } catch (Exception unused) {
        }
        return result;
    }
}
