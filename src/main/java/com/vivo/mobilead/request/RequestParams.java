package com.vivo.mobilead.request;

/** Gets what a request's parse gave. */
public interface RequestParams {
    void onResult(Object result);
}
