/*
 * Every entry point ends in the five-argument download method, which wraps the request in an
 * HttpRequestTask and runs it on a worker thread, so results arrive later through the listener.
 * The four shorter methods all pass TYPE_POST and differ only in name.
 */
package com.vivo.unionsdk.net;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求入口：在工作线程里跑 {@link HttpRequestTask}。requestType 0 带参数提交，1 直接取回内容。
 */
public final class Downloader {
    public static final int TYPE_POST = 0;
    public static final int TYPE_GET = 1;

    private Downloader() {
    }

    public static void download(String url, int requestType, Map<String, String> params,
                                DataLoadListener listener, DataParser parser) {
        // The params map is copied into a new HashMap, so changing the caller's map after this
        // call does not affect the queued request; null stays null.
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(params == null ? null : new HashMap<>(params), requestType, url, listener, parser));
    }

    public static void download(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        download(url, TYPE_POST, params, listener, parser);
    }

    public static void request(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        download(url, TYPE_POST, params, listener, parser);
    }

    public static void loadData(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        download(url, TYPE_POST, params, listener, parser);
    }

    public static void sendRequest(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        download(url, TYPE_POST, params, listener, parser);
    }
}
