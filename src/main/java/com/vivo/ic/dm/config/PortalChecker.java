/*
 * Decides whether the current network can reach a probe URL, and caches the verdict together with
 * the network identity it was taken on: the Wi-Fi SSID, or else the SIM operator's leading digits.
 * startProbe runs canProbe, which may call doProbe. doProbe opens connections and calls matchBody,
 * which reads the body or hands 3xx responses to handleRedirect; its RedirectException sends
 * doProbe round again with the new URL. The shared status moves to 1 while a probe runs and ends
 * at 3 on success or 2 on failure, and isReachable waits on the shared lock for that final value.
 * Two singletons exist: mode 1 probes only on connected Wi-Fi, mode 2 on any network.
 */
package com.vivo.ic.dm.config;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadPoolManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

public class PortalChecker {
    /**
     * Same value as the redirect limit that handleRedirect checks with the literal 7.
     */
    public static final int MAX_REDIRECTS = 7;
    public static final int DEFAULT_STATUS = 0;
    /**
     * Values held by status: 0 before any probe, 1 while a probe runs, 2 after a failed probe, 3
     * after a successful one. The methods compare status with the literal numbers, not these
     * names.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_DONE = 3;
    /**
     * Applied by openConnection as both the connect and the read timeout.
     */
    private static final int TIMEOUT_MS = 6000;
    private static final int MAX_RETRIES = 3;
    private static final int MAX_ATTEMPTS = 6;
    private static PortalChecker sInstance = null;
    private static PortalChecker sAltInstance = null;
    /**
     * Regular expressions matched case-insensitively against a 200 or 204 body; the first one
     * found marks the probe successful.
     */
    private static final String[] PORTAL_PATTERNS = new String[0];
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, 205);
    private static final String TAG = StringDecoder.decode(new byte[]{}, 106);
    private static final String HTTP_CIPHER_ALGO = StringDecoder.decode(new byte[]{}, 126);
    /**
     * Guards the move of status to its final value and the ssid update, so isReachable can check
     * the status and wait without missing the notifyAll.
     */
    private final Object lock = new Object();
    /**
     * Null until first resolved; canProbe caches an empty string when no URL is configured, so
     * later calls fail fast without querying the configuration again.
     */
    public String probeUrl = null;
    /**
     * Volatile because isReachable and checkOnce read it without holding the lock, while the probe
     * may run on a pool thread.
     */
    private volatile int status = 0;
    /**
     * Network identity recorded when the last probe finished, compared by isReachable to detect a
     * network change.
     */
    private String ssid = null;
    /**
     * 1 for getInstance, 2 for getAltInstance; passed through to canProbe, doProbe and
     * ConnectionFactory.
     */
    private int mode;

    /** Thrown to restart the probe at the redirect target. */
    public static class RedirectException extends Throwable {
        private RedirectException() {
        }
    }

    /**
     * Mutable redirect state for one doProbe run: redirectCount is capped at 7 by handleRedirect,
     * originalUrl is the base for resolving Location headers, and url is the next target to open.
     */
    public static class RedirectState {
        public int redirectCount;
        public String originalUrl;
        public String url;

        private RedirectState() {
        }
    }

    /**
     * Presets probeUrl unless a system property read through getSystemProperty equals a given
     * value; in that case canProbe builds the URL from configuration later.
     */
    private PortalChecker(int mode) {
        this.mode = mode;
        String version = getSystemProperty(Base64CipherKt.decode(new byte[]{}, 99), Base64CipherKt.decode(new byte[]{}, 88));
        if (!version.equals(Base64CipherKt.decode(new byte[]{}, 132))) {
            this.probeUrl = StringDecoder.decode(new byte[]{}, 40);
        }
    }

    /**
     * Starts a probe only while status is 0. Once any probe has started, status stays at 1, 2 or
     * 3, so later calls do nothing.
     */
    public void checkOnce(Context context) {
        if (this.status == 0) {
            startProbe(context);
        }
    }

    /**
     * Probes again unless the last probe failed (status 2) on this same network, then waits up to
     * 5 seconds for a final status. Returns true only for status 3, so a probe still running after
     * the wait counts as unreachable.
     */
    public boolean isReachable(Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }
        String network = getNetworkId(context);
        if (this.ssid == null || !this.ssid.equals(network) || this.status != 2) {
            startProbe(context);
            // When startProbe ran inline on this thread, status is already final and no wait
            // happens; when it was posted to the pool, notifyAll in the runnable ends the wait
            // early.
            synchronized (this.lock) {
                if (this.status != 2 && this.status != 3) {
                    try {
                        this.lock.wait(5000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (this.status == 3) {
            return true;
        }
        return false;
    }

    /**
     * Lazily creates the mode 1 instance, checking again under the class lock so concurrent first
     * calls build only one.
     */
    public static PortalChecker getInstance() {
        if (sInstance == null) {
            synchronized (PortalChecker.class) {
                if (sInstance == null) {
                    sInstance = new PortalChecker(1);
                }
            }
        }
        return sInstance;
    }

    /**
     * Same double-checked creation as getInstance, for the mode 2 instance.
     */
    public static PortalChecker getAltInstance() {
        if (sAltInstance == null) {
            synchronized (PortalChecker.class) {
                if (sAltInstance == null) {
                    sAltInstance = new PortalChecker(2);
                }
            }
        }
        return sAltInstance;
    }

    /**
     * Returns null for a null context or an outer failure, and "0" when there is no manager, the
     * operator string has fewer than 5 characters, or parsing fails.
     */
    private String getSimOperatorCode(Context context) {
        String simOperatorCode;
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 54));
            if (telephonyManager == null) {
                return String.valueOf(0);
            }
            String simOperator = telephonyManager.getSimOperator();
            if (simOperator == null || simOperator.length() < 5) {
                return String.valueOf(0);
            }
            // Keeps digits from the first six characters, skipping leading non-digits and stopping
            // at the first non-digit after a digit. For example, "310-260" is cut to "310-26",
            // collects "310", then stops at '-' and returns "310".
            StringBuilder builder = new StringBuilder();
            int index = 0;
            try {
                int count = simOperator.length();
                if (count > 6) {
                    count = 6;
                }
                while (true) {
                    if (index >= count) {
                        simOperatorCode = builder.toString();
                        break;
                    } else if (Character.isDigit(simOperator.charAt(index))) {
                        builder.append(simOperator.charAt(index));
                    } else if (builder.length() > 0) {
                        simOperatorCode = builder.toString();
                        break;
                    }
                    index++;
                }
                return simOperatorCode;
            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the SSID only when the active network is Wi-Fi (type 1); any other network, a
     * missing service or an exception gives null.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Base64CipherKt.decode(new byte[]{}, 112));
            if (connectivityManager == null) {
                return null;
            }
            NetworkInfo active = connectivityManager.getActiveNetworkInfo();
            if (active != null && 1 == active.getType()) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 212));
                if (wifiManager == null) {
                    return null;
                }
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info == null) {
                    return null;
                }
                return info.getSSID();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Falls back to the SIM operator code when there is no Wi-Fi SSID, so the cached verdict is
     * keyed to either kind of network.
     */
    private String getNetworkId(Context context) {
        String ssid = getWifiSsid(context);
        if (TextUtils.isEmpty(ssid)) {
            return getSimOperatorCode(context);
        }
        return ssid;
    }

    /**
     * Resolves probeUrl lazily: a configured value is wrapped in a fixed prefix and suffix, and an
     * absent one becomes "". The probe is skipped when the result is empty.
     */
    private boolean canProbe(Context context, final int mode) {
        if (this.probeUrl == null) {
            String probeUrl = ConfigManager.getInstance().getString(StringDecoder.decode(new byte[]{}, 35), null);
            if (probeUrl == null) {
                this.probeUrl = "";
            } else {
                this.probeUrl = Base64CipherKt.decode(new byte[]{}, 249) + probeUrl + StringDecoder.decode(new byte[]{}, 136);
            }
        }
        if (TextUtils.isEmpty(this.probeUrl)) {
            return false;
        }
        // Mode 2 probes without looking at the connection type.
        if (mode == 2) {
            return doProbe(mode);
        }
        ConnectivityManager cmgr = (ConnectivityManager) context.getSystemService(Base64CipherKt.decode(new byte[]{}, 181));
        NetworkInfo active = cmgr.getActiveNetworkInfo();
        // Other modes refuse mobile data (type 0) and accept only an active, connected Wi-Fi
        // network (type 1).
        if (active != null && active.getType() == 0) {
            return false;
        }
        if (active == null || active.getState() != NetworkInfo.State.CONNECTED || active.getType() != 1) {
            return false;
        }
        return doProbe(mode);
    }

    /**
     * Reads a system property by reflection and returns defaultValue when the lookup throws or
     * yields null or an empty string.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String result;
        try {
            Class<?> classType = Class.forName(StringDecoder.decode(new byte[]{}, 31));
            Method method = classType.getMethod(Base64CipherKt.decode(new byte[]{}, 147), String.class);
            result = (String) method.invoke(null, key);
        } catch (Throwable err) {
            err.printStackTrace();
            result = defaultValue;
        }
        if (result == null || result.length() == 0) {
            return defaultValue;
        }
        return result;
    }

    /**
     * Shares one counter between redirects and timeouts, with at most 10 passes. Each redirect
     * adds one; the third timeout ends the probe with false. For example, two redirects followed
     * by one timeout raise retries to 3 and stop with false.
     */
    private boolean doProbe(int type) {
        HttpURLConnection connection = null;
        RedirectState redirectState = new RedirectState();
        redirectState.originalUrl = this.probeUrl;
        redirectState.url = this.probeUrl;
        boolean result = false;
        boolean ok = false;
        boolean done = false;
        int retries = 0;
        try {
            while (!done && retries < 10) {
                try {
                    connection = openConnection(redirectState.url, type);
                    // A null connection from the factory ends the probe with false, and the
                    // finally below still runs.
                    if (connection == null) {
                        return false;
                    }
                    ok = matchBody(redirectState, connection);
                    done = true;
                } catch (RedirectException e) {
                    VLog.i(Base64CipherKt.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 236) + retries);
                    retries++;
                } catch (SocketTimeoutException e) {
                    VLog.i(Base64CipherKt.decode(new byte[]{}, 17), Base64CipherKt.decode(new byte[]{}, 232) + retries);
                    if (++retries >= 3) {
                        done = true;
                        ok = false;
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            result = ok;
        } catch (Exception e) {
            VLog.i(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 198) + e);
            e.printStackTrace();
        }
        VLog.i(Base64CipherKt.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 104) + result + StringDecoder.decode(new byte[]{}, 42) + this.mode);
        return result;
    }

    /**
     * Hands the probe type to ConnectionFactory, then sets the shared timeouts and two fixed
     * request headers.
     */
    private HttpURLConnection openConnection(String url, int type) throws IOException {
        HttpURLConnection con = (HttpURLConnection) ConnectionFactory.getInstance().openConnection(new URL(url), null, type);
        if (con == null) {
            return null;
        }
        con.setConnectTimeout(TIMEOUT_MS);
        con.setReadTimeout(TIMEOUT_MS);
        con.setRequestProperty(StringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 36));
        con.setRequestProperty(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 202));
        con.setDoOutput(true);
        con.setDoInput(true);
        return con;
    }

    /**
     * Returns true only when a success body matches a pattern or the TLS peer is unverified.
     * Redirect codes escape as RedirectException, and other codes and IO errors return false.
     */
    private boolean matchBody(RedirectState redirectState, HttpURLConnection connection) throws RedirectException, SocketTimeoutException {
        InputStream in = null;
        BufferedReader reader = null;
        boolean ok = false;
        try {
            int code = connection.getResponseCode();
            VLog.d(StringDecoder.decode(new byte[]{}, 130), Base64CipherKt.decode(new byte[]{}, 124) + code);
            switch (code) {
                case 200:
                case 204:
                    in = connection.getInputStream();
                    // Lines are joined without separators, so a pattern cannot rely on line
                    // breaks.
                    reader = new BufferedReader(new InputStreamReader(in, StringDecoder.decode(new byte[]{}, 168)));
                    StringBuilder body = new StringBuilder();
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        } else {
                            body.append(line);
                        }
                    }
                    String response = body.toString();
                    VLog.d(TAG, Base64CipherKt.decode(new byte[]{}, 202) + response);
                    if (!TextUtils.isEmpty(response)) {
                        for (String pattern : PORTAL_PATTERNS) {
                            // Flag 2 is Pattern.CASE_INSENSITIVE.
                            Matcher m = Pattern.compile(pattern, 2).matcher(response);
                            if (m.find()) {
                                VLog.d(Base64CipherKt.decode(new byte[]{}, 3), Base64CipherKt.decode(new byte[]{}, 116) + m.group());
                                ok = true;
                                break;
                            }
                        }
                    }
                    break;
                case 301:
                case 302:
                case 303:
                case 307:
                    handleRedirect(redirectState, connection, code);
                    break;
                default:
                    break;
            }
        } catch (SSLPeerUnverifiedException ce) {
            VLog.i(Base64CipherKt.decode(new byte[]{}, 82), Base64CipherKt.decode(new byte[]{}, 208) + ce);
            ok = true;
        } catch (SocketTimeoutException e) {
            // Rethrown so doProbe can count it toward its timeout limit, instead of letting the
            // IOException branch below swallow it.
            throw e;
        } catch (IOException e) {
            VLog.i(Base64CipherKt.decode(new byte[]{}, 239), Base64CipherKt.decode(new byte[]{}, 68) + e);
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ok;
    }

    /**
     * Returns quietly, so matchBody yields false, once 7 redirects have been followed, when the
     * Location header is empty, or when it cannot be parsed. Otherwise it records the next URL and
     * throws to restart doProbe.
     */
    private void handleRedirect(RedirectState state, HttpURLConnection connection, int code) throws RedirectException {
        VLog.i(StringDecoder.decode(new byte[]{}, 139), Base64CipherKt.decode(new byte[]{}, 136) + code);
        if (state.redirectCount >= 7) {
            return;
        }
        String location = connection.getHeaderField(StringDecoder.decode(new byte[]{}, 157));
        if (TextUtils.isEmpty(location)) {
            return;
        }
        VLog.d(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 86) + location);
        try {
            // A relative Location is resolved against the original probe URL, not against the URL
            // just fetched, so a path such as /next keeps the original scheme and host.
            location = new URI(state.originalUrl).resolve(new URI(location)).toString();
            state.redirectCount++;
            state.url = location;
            throw new RedirectException();
        } catch (URISyntaxException ue) {
            VLog.d(Base64CipherKt.decode(new byte[]{}, 4), Base64CipherKt.decode(new byte[]{}, 77) + location + Base64CipherKt.decode(new byte[]{}, 11) + state.originalUrl);
        }
    }

    /**
     * Does nothing before the download manager is initialised, and only logs if a probe is already
     * running (status 1).
     */
    public void startProbe(final Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        if (this.status != 1) {
            this.status = 1;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Probing happens outside the lock; only the resulting status and network
                    // identity are published under it, and waiters are woken together.
                    boolean ok = PortalChecker.this.canProbe(context, PortalChecker.this.mode);
                    synchronized (PortalChecker.this.lock) {
                        PortalChecker.this.status = ok ? 3 : 2;
                        PortalChecker.this.ssid = PortalChecker.this.getNetworkId(context);
                        VLog.i(StringDecoder.decode(new byte[]{}, 82), Base64CipherKt.decode(new byte[]{}, 205) + PortalChecker.this.ssid + StringDecoder.decode(new byte[]{}, 107) + PortalChecker.this.status);
                        PortalChecker.this.lock.notifyAll();
                    }
                }
            };
            // Android forbids network access on the main thread, so calls from it go to the thread
            // pool; calls from other threads run inline and return only once the probe has
            // finished.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadPoolManager.getInstance().post(runnable, Base64CipherKt.decode(new byte[]{}, 13));
            } else {
                runnable.run();
            }
        } else {
            VLog.i(Base64CipherKt.decode(new byte[]{}, 208), Base64CipherKt.decode(new byte[]{}, 204) + this.mode);
        }
    }
}
