/* Stand-in for the virtual-view engine "com.vivo.advv", which no registry serves: only the members the ad SDK calls. */
package com.vivo.advv.vaf.virtualview.Helper;

/** Mirrors the engine's gravity flags (1 left, 2 right) for right-to-left layouts. */
public class RtlHelper {

    public static int resolveRtlGravity(int gravity) {
        boolean left = (gravity & 1) != 0;
        boolean right = (gravity & 2) != 0;
        int resolved = gravity & ~3;
        if (left) {
            resolved |= 2;
        }
        if (right) {
            resolved |= 1;
        }
        return resolved;
    }
}
