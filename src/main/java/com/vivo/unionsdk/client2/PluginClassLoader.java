/*
 * A dex class loader that can pass classes to a second loader. When a fallback is set, non-empty
 * names starting with a fixed prefix go straight to it. Every other name goes through the normal
 * dex lookup first.
 */
package com.vivo.unionsdk.client2;

import app.crypto.base64.Base64CipherKt;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {
    private ClassLoader fallbackLoader;

    public PluginClassLoader(String path, String optDir, String libraryPath, ClassLoader parent) {
        super(path, optDir, libraryPath, parent);
    }

    public void setFallbackLoader(ClassLoader loader) {
        this.fallbackLoader = loader;
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (this.fallbackLoader != null && !TextUtils.isEmpty(name) && name.startsWith(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 67))) {
            return this.fallbackLoader.loadClass(name);
        } else {
            try {
                return super.loadClass(name, resolve);
            } catch (Throwable error) {
                String message = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 235) + name;
                LOG.d(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 140), message);
                if (this.fallbackLoader == null) {
                    throw new ClassNotFoundException(name, error);
                }
                return this.fallbackLoader.loadClass(name);
            }
        }
    }
}
