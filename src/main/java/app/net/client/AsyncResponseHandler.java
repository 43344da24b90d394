/*
 * Adapts OkHttp's asynchronous Callback to the app's ResponseCallback. The constructor keeps the
 * callback and a target HttpResponse. OkHttp later calls onFailure or onResponse for the enqueued
 * call.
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
public class AsyncResponseHandler implements Callback {

    public final HttpClient.ResponseCallback callback;
    public final HttpResponse response;

    static {
        // Runs once when the class loads, before the constructor or either hook can run.
        _0OBvqiqv.classes2Init0(838);
    }

    public AsyncResponseHandler(HttpClientManager manager, HttpClient.ResponseCallback callback, HttpResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public native void onFailure(Call call, IOException e);

    @Override
    public native void onResponse(Call call, Response nativeResponse);
}
