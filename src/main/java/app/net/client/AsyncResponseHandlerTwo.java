/*
 * OkHttp Callback bridge holding a ResponseCallback and an HttpResponse. Both are set once in the
 * constructor, then used when OkHttp reports failure or a response.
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
public class AsyncResponseHandlerTwo implements Callback {

    public final HttpClient.ResponseCallback callback;
    public final HttpResponse response;

    static {
        // Class-load hook that runs before any handler instance exists.
        _0OBvqiqv.classes2Init0(107);
    }

    public AsyncResponseHandlerTwo(HttpClientManager manager, HttpClient.ResponseCallback callback, HttpResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public native void onFailure(Call call, IOException e);

    @Override
    public native void onResponse(Call call, Response nativeResponse);
}
