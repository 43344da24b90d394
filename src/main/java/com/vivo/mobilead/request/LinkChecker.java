/*
 * Checks whether a URL answers with a 2xx or 3xx status. It returns false straight away when the
 * network is known to be unavailable. Otherwise it sends one request with the client user agent
 * and a 10-second connect and read timeout. Any exception yields false, and the connection is
 * disconnected in the finally block.
 */
package com.vivo.mobilead.request;

import static app.crypto.base64.Base64CipherKt.decodeAndDecrypt;

import app.crypto.base64.StringDecoder;

import android.content.Context;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.ClientInfo;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class LinkChecker extends BaseRequest {
    public boolean checkUrl(String url) {
        HttpURLConnection connection = null;
        boolean available;
        Context context = com.vivo.mobilead.manager.AdManager.getInstance().getContext();
        // The network check runs only when a context exists; with a null context the probe still
        // goes ahead.
        if (context != null && NetworkUtil.isNetworkUnavailable(AdManager.getInstance().getContext())) {
            return false;
        }
        try {
            connection = openConnection(new URL(url));
            // Connect and read each have their own 10-second limit, so one probe can take about 20
            // seconds before failing.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(false);
            connection.setUseCaches(false);
            connection.setRequestMethod(StringDecoder.decode(new byte[]{}, 68));
            connection.setRequestProperty(decodeAndDecrypt(new byte[]{}, 247), ClientInfo.getInstance().getUserAgent());
            // Reading the status triggers the request itself; for example, 301 gives true, 404
            // gives false, and 399 is still inside the range.
            int statusCode = connection.getResponseCode();
            LogUtil.debug(decodeAndDecrypt(new byte[]{}, 188), StringDecoder.decode(new byte[]{}, 228) + statusCode);
            // 2xx and 3xx responses count as reachable
            available = statusCode >= 200 && statusCode <= 399;
        } catch (EOFException e) {
            // EOFException is a subclass of IOException, so it must be caught first to get its own
            // log entry.
            available = false;
            LogUtil.error(decodeAndDecrypt(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 2), e);
        } catch (IOException e) {
            available = false;
            LogUtil.error(StringDecoder.decode(new byte[]{}, 148), decodeAndDecrypt(new byte[]{}, 83), e);
        } catch (Exception e) {
            available = false;
            LogUtil.error(decodeAndDecrypt(new byte[]{}, 224), decodeAndDecrypt(new byte[]{}, 90), e);
        } finally {
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                // The connection is non-null only if openConnection succeeded, so a malformed URL
                // skips the disconnect.
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e2) {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 170), decodeAndDecrypt(new byte[]{}, 169) + e2);
            }
        }
        return available;
    }

    /**
     * HTTPS connections get the default SSL context from UrlUtils before returning, so it is in
     * place when the request is sent; plain HTTP connections are returned unchanged.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            UrlUtils.applyDefaultSslContext((HttpsURLConnection)connection);
        }
        return connection;
    }
}
