/*
 * Wraps an answer's body stream and headers. body and stream name the same object, so reading
 * through either one consumes both.
 */
package com.vivo.mobilead.request;

import java.io.InputStream;
import java.util.Map;

/** A server's answer: its body and its headers. */
public class HttpResponse {
    public final InputStream body;
    public final InputStream stream;
    public final Map<String, String> headers;

    public HttpResponse(InputStream body, Map<String, String> headers) {
        this.body = body;
        this.stream = body;
        this.headers = headers;
    }
}
