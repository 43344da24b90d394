/*
 * Owns one OkHttpClient built from RequestConfig timeouts. It offers blocking GET, POST and PUT
 * calls that return an HttpResponse, plus calls that return nothing and take a ResponseCallback
 * and a request key. The asynchronous handler classes take this manager in their constructors. The
 * static instance and the ReentrantLock are class-wide state shared by every caller.
 */
package app.net.client;

import android.support.util._0OBvqiqv;

import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * HttpClientManager
 */
public class HttpClientManager {

    /**
     * Stays null if the builder threw inside the constructor, since that exception is swallowed.
     */
    public OkHttpClient client;
    public RequestConfig config;

    /**
     * Static, so one reference is visible to all threads using the class.
     */
    public static HttpClientManager instance;
    public static ReentrantLock lock;
    public static String TAG = "HttpClientManager";

    public static int NOT_SET = -1;

    static {
        _0OBvqiqv.classes2Init0(171);
        // Created at class load, right after classes2Init0, so the lock exists before any static
        // method runs.
        lock = new ReentrantLock();
    }

    public static String getTag() {
        return TAG;
    }

    public HttpClientManager() {
        // Any exception here is caught and dropped, so construction always returns; a failed build
        // leaves client unset rather than propagating.
        try {
            config = new RequestConfig();

            // With a default RequestConfig this gives 60-second connect, read and write timeouts.
            // NO_PROXY makes connections go direct, ignoring any system proxy setting.
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {
        }
    }

    /**
     * Static accessor returning a manager, callable without an existing instance.
     */
    public static native HttpClientManager oooOOo0();

    /**
     * Takes a URL path and POST parameters and returns a String, not an HttpResponse.
     */
    public final native String O0oO0O0(String urlPath, Map<String, String> postParams);

    /**
     * HTTP GET
     */
    public native HttpResponse O0oO0o(String url);

    /**
     * HTTP POST
     */
    public native HttpResponse O0oooO0(String url, byte[] body);

    /**
     * Http: GET
     */
    public native void OOoO0O(
            String url,
            Map<String, String> headers,
            Map<String, String> params,
            HttpClient.ResponseCallback callback,
            String requestKey);

    /**
     * HTTP POST
     */
    public native HttpResponse OOoOOo0(String url, RequestBody body);

    /**
     * HTTP GET
     */
    public native HttpResponse o0OOo(String url, Map<String, String> headers);

    /**
     * HTTP POST
     */
    public final native void o0Oo0(String url, RequestBody body, HttpClient.ResponseCallback callback, String requestKey);

    /**
     * HTTP POST
     */
    public native HttpResponse o0o0OOo(String url, RequestBody body);

    // Result is delivered through the callback.
    public native void o0ooO0o0(String url, Map<String, String> params, HttpClient.ResponseCallback callback, String requestKey);

    /**
     * HTTP POST
     */
    public native void oo0oO(String url, String jsonString, HttpClient.ResponseCallback callback, String requestKey);

    /**
     * HTTP PUT
     */
    public native HttpResponse ooOOOOoo(String url, byte[] body);

    /**
     * Blocking call that sends a JSON string and returns the resulting HttpResponse.
     */
    public native HttpResponse ooo0Ooo(String url, String jsonString);
}
