package com.vivo.mobilead.util;

/** The name of each ad type as the requests give it. */
public class AdTypeNames {
    private static final AdTypeNames INSTANCE = new AdTypeNames();
    private static final String[] NAMES = {"", "banner", "splash", "interstitial", "native", "reward", "float_icon"};

    public static AdTypeNames getInstance() {
        return INSTANCE;
    }

    public String getName(int adType) {
        return adType >= 0 && adType < NAMES.length ? NAMES[adType] : String.valueOf(adType);
    }
}
