/*
 * Preloads a page URL and returns 0 on success or 1 on failure, telling the optional listener
 * either way. A null URL fails at once, and a URL already in PageCache's main cache succeeds
 * without a request. Otherwise the URL is fetched through HttpRequester.requestWithRetry with 3,
 * and a RequestException is turned into an AdError for the listener.
 */
package com.vivo.mobilead.request;

import static app.crypto.base64.Base64CipherKt.decodeAndDecrypt;

import app.crypto.base64.StringDecoder;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache3.PageCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

public class UrlPreloadTask implements Callable<Integer> {
    private String url;
    private PreloadListener listener;

    public UrlPreloadTask(String positionId, String requestUrl, PreloadListener listener) {
        this.url = requestUrl;
        this.listener = listener;
    }

    @Override
    public Integer call() throws Exception {
        if (url == null) {
            if (listener != null) {
                // A null URL is reported with error code 402122 and no request is made.
                listener.onFailure(new AdError(402122, StringDecoder.decode(new byte[]{}, 167), null, null));
            }
            return 1;
        } else {
            boolean cache = PageCache.getInstance().containsMainCache(url);
            LogUtil.info(StringDecoder.decode(new byte[]{}, 30), decodeAndDecrypt(new byte[]{}, 22) + cache);
            // already cached, nothing to load
            if (cache) {
                if (listener != null) {
                    listener.onSuccess();
                }
                return 0;
            }
            UrlRequest request = new UrlRequest(url, null);
            HttpRequester requester = new HttpRequester(request);
            try {
                requester.requestWithRetry(3);
                if (listener != null) {
                    listener.onSuccess();
                }
                return 0;
            } catch (RequestException e) {
                if (listener != null) {
                    listener.onFailure(new AdError(e.getErrorCode(), e.getErrorMsg(), null, null));
                }
            }
        }
        // This point is reached only when the fetch failed with a RequestException.
        return 1;
    }
}
