package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * 打开下载与探测用的连接：有代理时走代理；type 为 1 时只取头（HEAD），否则 GET。
 */
public final class ConnectionFactory {
    public static final int TYPE_GET = 0;
    public static final int TYPE_HEAD = 1;
    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    private ConnectionFactory() {
    }

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    public URLConnection openConnection(URL url, Proxy proxy, int type) throws IOException {
        URLConnection connection = proxy == null ? url.openConnection() : url.openConnection(proxy);
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setRequestMethod(type == TYPE_HEAD ? "HEAD" : "GET");
        }
        return connection;
    }
}
