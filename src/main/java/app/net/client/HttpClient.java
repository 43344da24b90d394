/*
 * Blocking HTTP helper whose GET, POST and generic calls return an HttpResponse directly. The
 * constructor builds a RequestConfig and then calls OOoO0O. The nested ResponseCallback is how
 * asynchronous paths elsewhere hand back results.
 */
package app.net.client;

import android.support.util._0OBvqiqv;

import java.util.Map;

import okhttp3.RequestBody;

public class HttpClient {

    static {
        _0OBvqiqv.classes2Init0(978);
    }

    public HttpClient() {
        new RequestConfig();
        OOoO0O();
    }

    /**
     * Single-method interface, so a lambda can serve as the callback.
     */
    public interface ResponseCallback {
        void onResult(HttpResponse serviceResponse);
    }

    /**
     * HTTP POST 호출.
     */
    public native HttpResponse O0oO0o(String url, String formKey);

    public final native void OOoO0O();

    /**
     * HTTP GET 호출.
     */
    public native HttpResponse OOoO0o(String url);

    /**
     * HTTP 호출.
     */
    public final native HttpResponse o0OOo(String url, RequestBody jsonBody);

    public native HttpResponse o0ooO0o0(String url, Map<String, String> headers);
}
