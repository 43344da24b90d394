/*
 * Fetches a url and hands its body to the main page cache, reporting only whether that worked.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.cache3.PageCache;

import java.util.Map;

/** Downloads a url (an image, a page) into the main page cache. */
public class UrlRequest extends AdRequest<UrlRequest.Result> {

    public UrlRequest(String url, RequestParams listener) {
        super(1, url, listener);
    }

    @Override
    public Result parse(HttpResponse response) {
        Result result = new Result();
        // Success needs a response, a body and a true answer from the cache. A null response or
        // body short-circuits before the cache is touched.
        result.success = response != null && response.body != null
                && PageCache.getInstance().putInMainCache(getUrl(), response.body);
        return result;
    }

    @Override
    public Map<String, String> buildParams() {
        return null;
    }

    public static class Result {
        public boolean success;
    }
}
