/*
 * Answers connectivity questions for the shared app context: whether a network is connected, what
 * kind it is, and whether an HTTP code is a redirect. Type detection reads ConnectivityManager's
 * active NetworkInfo. Wi-Fi maps directly, mobile networks map by subtype into 2G, 3G or 4G
 * buckets, and anything else or any failure gives UNKNOWN. getInstance detects afresh below API 24
 * and otherwise returns the instance field.
 */
package app.image.decode;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.regex.Pattern;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;
import app.image.core.AppContextProvider;
import app.image.core.AppRuntime;

public class NetworkUtil {
    public static volatile String patternPrimary;
    public static volatile String patternSecondary;
    /**
     * Fixed at class load from the running SDK level.
     */
    public static final boolean legacyNetworkApi = Build.VERSION.SDK_INT < 24;
    public static volatile AppRuntime.NetworkType instance;

    static {
        patternPrimary = "";
        patternSecondary = "";
        Pattern.compile(patternSecondary, 2);
        Pattern.compile(patternPrimary, 2);

        AppContextProvider.getInstance().getConfig().setInt(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 121), 0);
    }

    public static boolean isNetworkConnected() {
        Context context = AppContextProvider.getInstance().getContext();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 204));
            if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                // Requires both isConnected and the CONNECTED state; any exception, including one
                // from a null context, makes the method return false.
                return ni != null && ni.isConnected() && ni.getState() == NetworkInfo.State.CONNECTED;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static AppRuntime.NetworkType getInstance() {
        return legacyNetworkApi ? detectNetworkType() : instance;
    }

    public static boolean isRedirectCode(int iResponseCode) {
        // Only 301, 302 and 303 count; 307 and 308 return false.
        return (iResponseCode == 302) || (iResponseCode == 301) || (iResponseCode == 303);
    }

    public static HttpURLConnection openConnection(HttpURLConnection conn) throws IOException {
        return openConnectionOn(conn, null);
    }

    /**
     * Resets the provider's fallback, if one exists, before every lookup.
     */
    public static AppRuntime.NetworkType mobileNetworkType(ConnectivityManager cm) {
        AppContextProvider sApi = AppContextProvider.getInstance();
        AppRuntime.Fallback fallback = sApi.getFallback();
        if (fallback != null) {
            fallback.reset();
        }
        // Stays 0 when there is no active network or the lookup throws, and 0 falls to UNKNOWN.
        int subtype = 0;
        try {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                subtype = ni.getSubtype();
            }
        } catch (Throwable ignored) {
        }
        // Trace: subtype 2 gives NET_2G, 8 gives NET_3G, 13 gives NET_4G, and 0 gives UNKNOWN.
        switch (subtype) {
            case 1:
            case 2:
            case 16:
                return AppRuntime.NetworkType.NET_2G;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 17:
                return AppRuntime.NetworkType.NET_3G;
            case 13:
            case 15:
            case 18:
            case 19:
            case 20:
                return AppRuntime.NetworkType.NET_4G;
            default:
                return AppRuntime.NetworkType.UNKNOWN;
        }
    }

    public static HttpURLConnection openConnectionOn(HttpURLConnection conn, Network network) throws IOException {
        if (conn != null) {
            AppContextProvider.getInstance().getConfig().setInt(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 204), 3);
            // When a network is given, a new connection to the same URL is opened on that network
            // and returned in place of conn; without a network, conn comes back as it is.
            return network == null ? conn : (HttpURLConnection) network.openConnection(conn.getURL());
        }
        // A null conn gives null, and the config write above is skipped.
        return null;
    }

    public static AppRuntime.NetworkType detectNetworkType() {
        try {
            Context context = AppContextProvider.getInstance().getContext();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 10));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null) return AppRuntime.NetworkType.UNKNOWN;
            int type = networkInfo.getType();
            // Type 0 is ConnectivityManager.TYPE_MOBILE and type 1 is TYPE_WIFI; every other type
            // falls through to UNKNOWN.
            if (type == 0) return mobileNetworkType(cm);
            if (type == 1) return AppRuntime.NetworkType.WIFI;
        } catch (Exception e) {
        }
        return AppRuntime.NetworkType.UNKNOWN;
    }
}
