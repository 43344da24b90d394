/*
 * checkNotNull throws a NullPointerException at the first null argument; an empty argument list
 * passes.
 */
package com.vivo.mobilead.cache;

/** Rejects missing arguments early. */
public class ArgValidator {

    public static void checkNotNull(Object... args) {
        for (Object arg : args) {
            if (arg == null) {
                throw new NullPointerException("argument is null");
            }
        }
    }
}
