package com.vivo.mobilead.util;

/** Reads the switches that an ad's material packs in its flags. */
public class AdLauncher {

    /** The flag at the position (1: lowest bit) of the flags: 0 or 1. */
    public static int getFlag(int flags, int position) {
        return position < 1 ? 0 : (flags >> (position - 1)) & 1;
    }
}
