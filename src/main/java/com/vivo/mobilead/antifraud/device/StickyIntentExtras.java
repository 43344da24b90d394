/*
 * Reads five integer extras from the current sticky broadcast whose action is decoded at runtime,
 * and returns them under separately decoded keys. The context comes from AppContextHolder. When it
 * is missing, when no sticky broadcast exists, or when a call throws, the map comes back empty or
 * partly filled.
 */
package com.vivo.mobilead.antifraud.device;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public final class StickyIntentExtras {

    public static Map<String, Integer> getIntExtras() {
        Map<String, Integer> extrasMap = new HashMap<>();
        try {
            Context context = AppContextHolder.context;
            if (context == null) {
                return extrasMap;
            }
            // a null receiver only returns the current sticky intent
            Intent stickyIntent = context.registerReceiver(null, new IntentFilter(Base64CipherKt.decode(new byte[]{}, 50)));
            if (stickyIntent == null) {
                return extrasMap;
            }
            // Missing extras fall back to defaults: 0 for all but the third, which defaults to
            // 100. A broadcast lacking them therefore still yields five entries.
            int firstExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 100), 0);
            int secondExtra = stickyIntent.getIntExtra(Base64CipherKt.decode(new byte[]{}, 153), 0);
            int thirdExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 56), 100);
            int fourthExtra = stickyIntent.getIntExtra(Base64CipherKt.decode(new byte[]{}, 124), 0);
            int fifthExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 197), 0);

            // Keys are decoded separately from the extra names read above, so a value may be
            // stored under a different name than it was read by. If two keys decode to the same
            // string, the later put overwrites the earlier value.
            extrasMap.put(StringDecoder.decode(new byte[]{}, 118), firstExtra);
            extrasMap.put(Base64CipherKt.decode(new byte[]{}, 101), secondExtra);
            extrasMap.put(StringDecoder.decode(new byte[]{}, 169), thirdExtra);
            extrasMap.put(StringDecoder.decode(new byte[]{}, 121), fourthExtra);
            extrasMap.put(StringDecoder.decode(new byte[]{}, 173), fifthExtra);
        } catch (Exception ignored) {

        }
        return extrasMap;
    }
}
