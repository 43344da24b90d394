/*
 * Opens a URL connection from one shared instance, through the given proxy or, when it is null,
 * with the platform's default proxy selection. The connection is not yet connected, so the caller
 * can still set timeouts and headers.
 */
package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * 打开下载与探测用的连接；有代理时走代理。networkType 是调用方要用的网络（1 为 Wi-Fi），
 * 连接都走系统当前的默认网络。
 */
public final class ConnectionFactory {
    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    private ConnectionFactory() {
    }

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    public URLConnection openConnection(URL url, Proxy proxy, int networkType) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
