// Stand-in for the device fingerprint SDK that the anti-fraud part reads stored ids with; no
// registry serves it. It holds none of the SDK's keys, so it unpacks nothing: a stored value is
// answered as it was written.
package com.vivo.mobilead.antifraud.dfp;

public final class SMSDK {
    private SMSDK() {
    }

    public static String xx6(String value, String key) {
        return value;
    }
}
