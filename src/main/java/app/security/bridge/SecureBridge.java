/*
 * Extends InstanceProvider and wraps a ConfigManager built from AdManager's key at construction.
 * Its methods are documented as encrypting strings with a dynamic or fixed key, decrypting them,
 * and initializing from a Context and base URL.
 */
package app.security.bridge;

import app.nativeutil.ConfigManager;
import app.cache.instance.InstanceProvider;
import app.sdk.core.security.config.AdManager;

import android.content.Context;
import android.support.util._0OBvqiqv;

/**
 * SecureBridge (security-bridge)
 */
public class SecureBridge extends InstanceProvider {

    /* 암호화 객체 */
    public ConfigManager cipher = null;

    static {
        _0OBvqiqv.classes2Init0(946);
    }

    public SecureBridge() {
        // Built in the constructor, so AdManager.getInstance() must already return a usable
        // instance before any SecureBridge is created.
        cipher = ConfigManager.create(AdManager.getInstance().getKey());
    }

    public static native SecureBridge OOoO0o();

    /**
     * 전문 암호화 (동적 Key)
     */
    public native String O0oO0o(String orign, String key);

    /**
     * 전문 암호화 (고정 Key)
     */
    public native String OOoO0O(String value, boolean urlEncode);

    /**
     * 보안 초기화.
     */
    public native boolean o0OOo(Context context, String baseUrl);

    /**
     * 전문 복호화
     */
    public native String o0ooO0o0(String value);
}
