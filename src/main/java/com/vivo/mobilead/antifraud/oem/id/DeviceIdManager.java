/*
 * Chooses a device-specific DeviceIdProvider once, at construction, by testing the lowercased
 * Build.MANUFACTURER against a fixed, ordered list of name fragments, and later asks that provider
 * for an identifier with a 150 ms limit. The first fragment found in the manufacturer name wins,
 * so list order decides which provider is used when a name contains several fragments. When the
 * context is null or nothing matches, the provider stays null and getDeviceId answers with an
 * empty string. A separate static helper reads the sticky battery broadcast through a shared
 * application context and returns its values as a map.
 */
package com.vivo.mobilead.antifraud.oem.id;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceIdManager {
    private DeviceIdProvider provider;
    /**
     * Passed to the provider's timed getDeviceId overload on every lookup.
     */
    private static final long TIMEOUT_MS = 150L;
    private Context context;

    /**
     * Leaves context and provider null, so getDeviceId on an instance built this way always
     * returns an empty string.
     */
    public DeviceIdManager() {
    }
    public DeviceIdManager(Context context) {


        this.context = context;
        DeviceIdProvider deviceIdProvider = null;
        // Pick the vendor-specific provider by device manufacturer
        if (context != null) {
            // Lowercasing makes the test independent of the case in which the platform reports the
            // manufacturer.
            String manufacturer =Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 98))) {
                deviceIdProvider = new ServiceIdReader(context);

            } else if (manufacturer.contains(StringDecoder.decode(new byte[] {}, 31))) {
                deviceIdProvider = new OemIdProviderB(context);

            } else if (manufacturer.contains(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 222))) {
                deviceIdProvider = new OemIdProviderC(context);

            } else if (manufacturer.contains(StringDecoder.decode(new byte[] {}, 119))) {
                deviceIdProvider = new CursorIdReader(context);

            } else if (manufacturer.contains(StringDecoder.decode(new byte[] {}, 61))) {
                deviceIdProvider = new ProviderIdReader(context);

            } else if (manufacturer.contains(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 182))) {
                deviceIdProvider = new OemIdProviderF(context);

            } else if (manufacturer.contains(StringDecoder.decode(new byte[] {}, 123))) {
                deviceIdProvider = new OemIdProviderG(context);

            } else if (manufacturer.contains(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 176))) {
                deviceIdProvider = new OemIdProviderH(context);

            } else if (manufacturer.contains(StringDecoder.decode(new byte[] {}, 192))) {
                deviceIdProvider = new ContentProviderIdProvider(context);

            } else if (manufacturer.contains(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 2))) {
                deviceIdProvider = new ReflectionIdProvider(context);

            } else if (manufacturer.contains(StringDecoder.decode(new byte[] {}, 245))) {
                deviceIdProvider = new ServiceIdProvider(context);
            }
        }
        // Stored even when null; getDeviceId treats a null provider as having no identifier.
        provider = deviceIdProvider;
    }

    /**
     * Builds a provider by the same kind of manufacturer match as the constructor, using the
     * stored context. It returns null when the context is null or no fragment matches, and each
     * call creates a new instance.
     */
    private DeviceIdProvider createProvider() {
        if (context == null) return null;
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        DeviceIdProvider result;
        if (manufacturer.contains(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 57))) {
            result = new ServiceIdReader(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[] {}, 21))) {
            result = new OemIdProviderB(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[] {}, 210))) {
            result = new OemIdProviderC(context);
        } else if (manufacturer.contains(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 240))) {
            result = new CursorIdReader(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[] {}, 87))) {
            result = new ProviderIdReader(context);
        } else if (manufacturer.contains(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 250))) {
            result = new OemIdProviderF(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[] {}, 134))) {
            result = new OemIdProviderG(context);
        } else if (manufacturer.contains(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 142))) {
            result = new OemIdProviderH(context);
        } else if (manufacturer.contains(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 147))) {
            result = new ContentProviderIdProvider(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[] {}, 88))) {
            result = new ReflectionIdProvider(context);
        } else if (manufacturer.contains(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 130))) {
            result = new ServiceIdProvider(context);
        } else {
            result = null;
        }
        return result;
    }

    public final String getDeviceId() {
        DeviceIdProvider deviceIdProvider = provider;
        // Delegates with TIMEOUT_MS to the provider's timed overload.
        return deviceIdProvider == null ? "" : deviceIdProvider.getDeviceId(TIMEOUT_MS);
    }

    /**
     * Reads the current sticky battery broadcast without keeping a receiver, because
     * registerReceiver with a null receiver only returns the last sticky intent. Five integer
     * extras are copied into the map. Each defaults to 0 except the third, which defaults to 100.
     * An empty map comes back when no application context is held or no sticky intent exists.
     */
    public static Map<String, Integer> getBatteryStatus() {
        Map<String, Integer> map = new HashMap<String, Integer>();
        if (AppContextHolder.context == null) {
            return map;
        }
        try {
            Intent registerReceiver = AppContextHolder.context.registerReceiver(null, new IntentFilter(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 35)));
            if (registerReceiver == null) {
                return map;
            }
            int intExtra = registerReceiver.getIntExtra(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 8), 0);
            int intExtra2 = registerReceiver.getIntExtra(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 110), 0);
            int intExtra3 = registerReceiver.getIntExtra(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 115), 100);
            int intExtra4 = registerReceiver.getIntExtra(StringDecoder.decode(new byte[] {}, 42), 0);
            int intExtra5 = registerReceiver.getIntExtra(StringDecoder.decode(new byte[] {}, 88), 0);
            // Entries are put only after all five reads have succeeded, so a failure while reading
            // leaves the map empty rather than partly filled.
            map.put(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 189),Integer.valueOf(intExtra));
            map.put(StringDecoder.decode(new byte[] {}, 168),Integer.valueOf(intExtra2));
            map.put(StringDecoder.decode(new byte[] {}, 174),Integer.valueOf(intExtra3));
            map.put(Base64CipherKt.decodeAndDecrypt(new byte[] {}, 143),Integer.valueOf(intExtra4));
            map.put(StringDecoder.decode(new byte[] {}, 79), Integer.valueOf(intExtra5));
        } catch (Exception e) {
            // Return whatever was collected before the failure
        }
        return map;
    }
}
