/*
 * Issues a request only to learn a resource's size. parse reads the byte count from the response
 * stream, or from a header when the stream reports none. It then stores the stream in the
 * PageCache path cache under the request URL. One static lock serializes parse across all
 * instances.
 */
package com.vivo.mobilead.request;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.cache3.PageCache;

import java.io.IOException;
import java.util.Map;

public class ContentLengthRequest extends AdRequest<ContentLengthRequest.ResponseInfo> {
    private static byte[] lock = new byte[0];
    private String requestUrl;

    public ContentLengthRequest(String url, RequestParams params) {
        super(1, url, params);
        requestUrl = url;
    }

    @Override
    public ResponseInfo parse(HttpResponse httpResponse) {
        synchronized (lock) {
            ResponseInfo response = new ResponseInfo();
            if (httpResponse != null && httpResponse.stream != null) {
                try {
                    // available() counts only the bytes readable without blocking, which can be 0
                    // before data arrives; the header fallback below covers that case.
                    response.contentLength = httpResponse.stream.available();
                } catch (IOException ignored) {
                }
            }
            try {
                // Fall back to the header value when the stream reports no available bytes
                if (response.contentLength == 0 && httpResponse != null &&
                        httpResponse.headers != null) {
                    String mediaSizeKey = Base64CipherKt.decodeAndDecrypt(new byte[]{}, 151);
                    if (httpResponse.headers.containsKey(mediaSizeKey)) {
                        String mediaSize = httpResponse.headers.get(StringDecoder.decode(new byte[]{}, 190));
                        if (!TextUtils.isEmpty(mediaSize)) {
                            // A non-numeric header throws NumberFormatException, which is caught
                            // below and leaves contentLength at 0.
                            response.contentLength = Long.parseLong(mediaSize);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            if (httpResponse != null && httpResponse.stream != null) {
                PageCache.getInstance().putInPathCache(requestUrl, httpResponse.stream);
            }
            return response;
        }
    }

    @Override
    public Map<String, String> buildParams() {
        return null;
    }

    /**
     * Holds the size that parse found, or 0 when neither the stream nor the header gave one.
     */
    public static class ResponseInfo {
        public long contentLength;
    }
}
