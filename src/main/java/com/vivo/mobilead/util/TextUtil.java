package com.vivo.mobilead.util;

import java.util.Random;

/** Text choices for ad views. */
public class TextUtil {

    private static final Random RANDOM = new Random();

    /** One of the given texts, picked at random, so a default label varies between ads; "" for none. */
    public static String select(String... texts) {
        if (texts == null || texts.length == 0) {
            return "";
        }
        return texts[RANDOM.nextInt(texts.length)];
    }
}
