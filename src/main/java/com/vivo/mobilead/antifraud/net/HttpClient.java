/*
 * Sends one POST per call to the request's endpoint and passes the outcome to the callback on the
 * calling thread, which blocks for up to the two 10-second timeouts. send builds the HttpRequest
 * from the config stored by withConfig, the callback's retry limit and the abort flag, then runs
 * execute, so withConfig must come first. The appKey header is set before the extra headers, so an
 * extra header with that name replaces it.
 */
package com.vivo.mobilead.antifraud.net;

import com.vivo.mobilead.antifraud.net.http.DeviceIdCallbackBase;
import com.vivo.mobilead.antifraud.net.http.HttpRequest;
import com.vivo.mobilead.antifraud.util.Base64Encoder;
import com.vivo.mobilead.request.UrlUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

/**
 * Posts a device id request and hands the answer to its callback: the body on HTTP 200, else the
 * status code, or 1 for a timeout and 0 when the server can't be reached.
 */
public final class HttpClient {
    private static final int TIMEOUT_MS = 10000;
    private RequestConfig config;

    public HttpClient withConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    public void send(byte[] body, boolean aborted, Map<String, String> headers, DeviceIdCallbackBase<?> callback) {
        HttpRequest request = new HttpRequest(this, config, body, callback.getMaxRetries(), aborted, headers);
        // Links the callback to its request before the request runs.
        callback.httpRequest = request;
        execute(request, callback);
    }

    public void execute(HttpRequest request, DeviceIdCallbackBase<?> callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.endpoint).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("appKey", request.config.getAppKey());
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            try {
                // The whole body is written before the response code is read; getResponseCode then
                // completes the exchange.
                out.write(request.body);
            } finally {
                Base64Encoder.close(out);
            }
            int code = connection.getResponseCode();
            // Error replies come from the error stream, which can be null, e.g. when there is no
            // body; readAll turns null into empty text.
            InputStream in = code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
            String text = readAll(in);
            if (code == HttpURLConnection.HTTP_OK) {
                callback.onSuccess(text);
            } else {
                callback.onFailure(text, code);
            }
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is a subclass of IOException, so this catch must come before
            // the general one for timeouts to report 1.
            callback.onFailure("", 1);
        } catch (IOException e) {
            callback.onFailure("", 0);
        } finally {
            // Runs on every path, after the callback has returned.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            // Decoded as UTF-8 whatever charset the response declares.
            return new String(UrlUtils.readAllBytes(in), "UTF-8");
        } finally {
            Base64Encoder.close(in);
        }
    }
}
