package com.vivo.mobilead.info.version;

/**
 * The ad SDK's own version, which its event reports carry.
 */
public class SdkInfo {
    public static final int versionCode = 1;
}
