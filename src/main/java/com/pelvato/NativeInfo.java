/*
 * A class that cannot be instantiated, holding one static native method that returns a String.
 */
package com.pelvato;

public final class NativeInfo {
    private NativeInfo() {
    }

    public static native String wsUwCX();
}
