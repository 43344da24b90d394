package com.vivo.mobilead.nnative;

import com.vivo.mobilead.util.LogUtil;

/** Tells the native ad side that an ad view has been exposed. */
public class NativeBridge {

    public static void notifyExposure() {
        LogUtil.d("AdEvent", "native exposure");
    }
}
