/*
 * Sends one HTTP request on a SafetyTask and reports the outcome to a DataLoadListener. doTask
 * opens the connection and picks the method from requestType. When params are present, it adds a
 * signature pair and writes them as a JSON or form body. A 200 response with a parser is read
 * whole and parsed into a DataResult. A DownloadCallback listener without a parser receives the
 * raw stream. Each path then closes the stream and disconnects. Failures map to LoadError types: 0
 * for any exception, 1 for a parse error, 2 for a non-200 response or missing stream.
 */
package com.vivo.unionsdk.net;

import app.crypto.base64.codec.strings.AdRequester;
import app.crypto.base64.StringDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.controller.SdkInitializer;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequestTask extends SafetyTask {
    private static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;
    /**
     * Chooses a JSONObject body plus an extra request header when true, and a URL-encoded form
     * body when false.
     */
    private boolean jsonBody = false;
    private DataLoadListener listener;
    private HashMap<String, String> params;
    private DataParser parser;
    /**
     * The value 1 selects one request method string; every other value selects the other.
     */
    private int requestType = 0;
    private String url;

    public HttpRequestTask(HashMap<String, String> params, int requestType, String url, DataLoadListener listener, DataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        this.requestType = requestType;
    }

    /**
     * Every pair ends with '&', and null values encode as empty. For example, {a:"1", b:null}
     * gives "a=1&b=&" in map iteration order. An encoding failure discards everything and returns
     * "".
     */
    private String buildFormBody(Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.append(URLEncoder.encode(param.getKey(), UTF8_CHARSET.name()));
                body.append('=');
                String value = param.getValue();
                body.append(value == null ? "" : URLEncoder.encode(value, UTF8_CHARSET.name()));
                body.append('&');
            }
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        return body.toString();
    }

    @Override
    public void doTask() {
        // When the SDK is disabled nothing is sent, and the listener is never called.
        if (SdkInitializer.getInstance().isEnabled()) {
            HttpURLConnection con = null;
            InputStream is = null;
            try {
                try {
                    con = (HttpURLConnection) new URL(this.url).openConnection();
                    if (this.requestType == 1) {
                        con.setRequestMethod(StringDecoder.decode(new byte[]{}, 52));
                    } else {
                        con.setRequestMethod(AdRequester.decodeAndDecrypt(new byte[]{}, 108));
                    }
                    // Only a connect timeout of 5000 ms is set; reads have no timeout here.
                    con.setConnectTimeout(5000);
                    con.setDoInput(true);
                    con.setInstanceFollowRedirects(true);
                    if (this.jsonBody) {
                        con.setRequestProperty(AdRequester.decodeAndDecrypt(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 71));
                    }
                    String paramsKey;
                    if (this.params != null) {
                        // The signature pair is added only when the helper returns at least two
                        // elements, both non-empty. It is put into the caller's map, so the map
                        // passed to the constructor is changed.
                        String[] paramsArray = UrlHelpers.getSignParamForPostRequest(this.params);
                        if (paramsArray.length > 1) {
                            paramsKey = paramsArray[0];
                        } else {
                            paramsKey = null;
                        }
                        String paramsValue;
                        if (paramsArray.length > 1) {
                            paramsValue = paramsArray[1];
                        } else {
                            paramsValue = null;
                        }
                        if (!(TextUtils.isEmpty(paramsKey) || TextUtils.isEmpty(paramsValue))) {
                            this.params.put(paramsKey, paramsValue);
                        }
                        // Without params no body is written and setDoOutput is never called, so
                        // the request goes out with no body.
                        con.setDoOutput(true);
                        PrintWriter out = new PrintWriter(con.getOutputStream());
                        if (this.jsonBody) {
                            out.write(new JSONObject(this.params).toString());
                        } else {
                            out.write(buildFormBody(this.params));
                        }
                        out.flush();
                        out.close();
                    }
                    // Both conditions are needed for the parse path. A 200 response without a
                    // parser falls through to the DownloadCallback or failure branches.
                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK && this.parser != null) {
                        is = con.getInputStream();
                        StringBuilder resultStr = new StringBuilder();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is, UTF8_CHARSET));
                        while (true) {
                            String temp = reader.readLine();
                            if (temp == null) {
                                break;
                            }
                            // Each line gets a separator appended because readLine strips line
                            // terminators.
                            resultStr.append(temp + AdRequester.decodeAndDecrypt(new byte[]{}, 152));
                        }
                        try {
                            // A JSON or parser exception reports LoadError(1) instead of success,
                            // so the listener gets exactly one of the two callbacks from this
                            // block.
                            DataResult data = this.parser.parseData(new JSONObject(resultStr.toString()));
                            if (this.listener != null) {
                                this.listener.onDataLoadSucceeded(data);
                            }
                        } catch (Exception e) {
                            if (this.listener != null) {
                                this.listener.onDataLoadFailed(new LoadError(1));
                            }
                            LOG.e(AdRequester.decodeAndDecrypt(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 3), e);
                        }
                    } else if (this.listener instanceof DownloadCallback) {
                        is = con.getInputStream();
                        if (is != null) {
                            ((DownloadCallback) this.listener).onDataLoaded(is);
                        } else {
                            this.listener.onDataLoadFailed(new LoadError(2));
                        }
                    } else if (this.listener != null) {
                        // A non-200 status without a DownloadCallback listener is reported as
                        // LoadError(2).
                        this.listener.onDataLoadFailed(new LoadError(2));
                    }
                } catch (Exception e) {
                    // Any exception from connecting, writing or reading reports LoadError(0). The
                    // stream and connection are cleaned up here, and the method returns so the
                    // shared cleanup below does not run twice.
                    if (this.listener != null) {
                        this.listener.onDataLoadFailed(new LoadError(0));
                    }
                    LOG.e(StringDecoder.decode(new byte[]{}, 162), AdRequester.decodeAndDecrypt(new byte[]{}, 26), e);
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException closeError) {
                            LOG.e(AdRequester.decodeAndDecrypt(new byte[]{}, 21), AdRequester.decodeAndDecrypt(new byte[]{}, 75), closeError);
                            if (this.listener != null) {
                                this.listener.onDataLoadFailed(null);
                            }
                        }
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                    return;
                }
            } catch (Throwable th) {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException closeError) {
                        LOG.e(AdRequester.decodeAndDecrypt(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 216), closeError);
                        if (this.listener != null) {
                            this.listener.onDataLoadFailed(null);
                        }
                    }
                }
                if (con != null) {
                    con.disconnect();
                }
                throw th;
            }
            // A close failure reports onDataLoadFailed(null) even after a success callback, so
            // listeners can see both for one request.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException closeError) {
                    LOG.e(AdRequester.decodeAndDecrypt(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 127), closeError);
                    if (this.listener != null) {
                        this.listener.onDataLoadFailed(null);
                    }
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
