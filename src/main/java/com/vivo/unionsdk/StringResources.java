/*
 * Returns the key itself as the display text, or an empty string for null.
 */
package com.vivo.unionsdk;

/**
 * SDK 的提示文字。文字由调用方以键给出（键本身就是要显示的文字），原样返回。
 */
public final class StringResources {
    private StringResources() {
    }

    public static String getString(String key) {
        return key == null ? "" : key;
    }
}
