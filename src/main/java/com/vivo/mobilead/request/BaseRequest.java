package com.vivo.mobilead.request;

/** A request to the ad server: made once, or again up to a number of tries. */
public class BaseRequest {

    public Object request() throws RequestException {
        throw new RequestException(40216, getClass().getSimpleName());
    }

    public Object requestWithRetry(int retries) throws RequestException {
        RequestException last = new RequestException(40216, getClass().getSimpleName());
        for (int i = 0; i < retries; i++) {
            try {
                return request();
            } catch (RequestException e) {
                last = e;
            }
        }
        throw last;
    }

    /** The charset of a request's body. */
    public String getCharset() {
        return "UTF-8";
    }
}
