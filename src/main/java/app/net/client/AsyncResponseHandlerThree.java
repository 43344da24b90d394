/*
 * Same OkHttp Callback adapter as AsyncResponseHandler. Its final fields fix the ResponseCallback
 * and the HttpResponse at construction, and OkHttp later invokes onFailure or onResponse.
 */
package app.net.client;

import android.support.util._0OBvqiqv;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * [비동기] ResponseHandler
 */
public class AsyncResponseHandlerThree implements Callback {

    public final HttpClient.ResponseCallback callback;
    public final HttpResponse response;

    static {
        // Executes on first class load, ahead of any instance creation or callback.
        _0OBvqiqv.classes2Init0(691);
    }

    public AsyncResponseHandlerThree(HttpClientManager manager, HttpClient.ResponseCallback callback, HttpResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public native void onFailure(Call call, IOException e);

    @Override
    public native void onResponse(Call call, Response nativeResponse);
}
