/*
 * Sends an ad request over HttpURLConnection and turns a 200 response into a parsed result that is
 * handed back to the request object. requestWithRetry calls request up to the given number of
 * times and stops at the first success. request checks the network and the request state first,
 * then builds a form-encoded query, opens the connection, and for type 2 writes the query as the
 * body. It hands the response stream and flattened headers to the request's parse method. Any
 * other outcome ends in a RequestException.
 */
package com.vivo.mobilead.request;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.net.Uri;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequester extends BaseRequest {

    /**
     * Supplies everything request needs: the URL, the ad type, the query parameters, the body
     * charset, and the parse and deliver steps.
     */
    private AdRequest params;

    public HttpRequester(AdRequest params) {
        this.params = params;
    }

    @Override
    public Object requestWithRetry(int retries) throws RequestException {
        for (int i = 0; i < retries; i++) {
            // Logs each attempt with its zero-based index.
            LogUtil.debug(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 236) + i);
            try {
                return request();
            } catch (RequestException e) {
                LogUtil.error(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 146));
            }
        }
        // Reached only after every attempt failed; with retries of zero or less no attempt is made
        // and this throws at once.
        throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 174));
    }

    @Override
    public Object request() throws RequestException {
        // 判空处理
        if (AdManager.getInstance().getContext() != null && NetworkUtil.isNetworkUnavailable(AdManager.getInstance().getContext())) {
            throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 112));
        }
        String urlString = this.params.getUrl();
        // A request that is already done and was not cancelled is refused with code 402127 before
        // any connection is opened.
        if (this.params.isDone()&&!this.params.isCancelled()) {
            throw new RequestException(402127, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 131));
        }

        LogUtil.debug(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 202), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 220) + urlString +StringDecoder.decode(new byte[]{}, 56));
        int requestType = this.params.getAdType();
        Uri.Builder builder = new Uri.Builder();
        // Only type 2 carries parameters; for every other type the query stays empty.
        if (requestType == 2) {
            Map<String, String> params = this.params.buildParams();
            if (params == null) {
                params = new HashMap<String, String>();
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        // getEncodedQuery returns null when no parameter was appended, so it is turned into an
        // empty string before its length is used.
        String query = builder.build().getEncodedQuery();
        if (query == null) {
            query = "";
        }

        LogUtil.debug(StringDecoder.decode(new byte[]{}, 49),  Base64CipherKt.decodeAndDecrypt(new byte[]{}, 18) + urlString);
        HttpURLConnection urlConnection = null;
        OutputStream out = null;
        InputStream in = null;
        BufferedOutputStream bw = null;
        try {
            urlConnection = openHttpConnection(urlString);
            // Connect and read each give up after 10 seconds, which ends in an IOException caught
            // below.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            if (requestType == 2) {
                urlConnection.setDoOutput(true);
                // The body length is declared in advance so the body streams without buffering;
                // the bytes written below must add up to exactly this count.
                urlConnection.setFixedLengthStreamingMode(query.getBytes().length);
                urlConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 236));
                //获取连接的输出流
                out = urlConnection.getOutputStream();
                // 通过BufferedOutputStream创建一个缓冲的输出流
                bw = new BufferedOutputStream(out);
                //调用BufferedOutputStream对象的方法,从而将请求的http协议字符内容写入到缓冲区
                //对该BufferedOutputStream及输出流进行关闭

                bw.write(query.getBytes(this.params.getCharset()));
                bw.flush();
                // The streams are closed and set to null here so the finally block does not close
                // them a second time.
                bw.close();
                bw = null;
                out.close();
                out = null;
            } else if (requestType == 1) {
                // Type 1 sends no body; types other than 1 and 2 keep the HttpURLConnection
                // default method.
                urlConnection.setRequestMethod(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 219));
            }
            //读取响应头
            Map<String, String> headers = UrlUtils.flattenHeaders(urlConnection.getHeaderFields());
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 200) + urlConnection.getResponseCode());
            // Only status 200 counts as success; any other code, including other 2xx codes, is
            // logged and falls through to the final throw.
            if (urlConnection.getResponseCode() == 200) {
                // 取得输入流

                in = urlConnection.getInputStream();
                HttpResponse response = new HttpResponse(in, headers);

                try {
                    // A null parse result is still returned, but it is not delivered.
                    Object result = this.params.parse(response);
                    if (result != null) {
                        this.params.deliver(result);
                    }
                    return result;
                } catch (RequestException e) {
                    throw e;
                }

            } else {
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 84),Base64CipherKt.decodeAndDecrypt(new byte[]{}, 23)+false);
            }
        } catch (EOFException e) {
            LogUtil.error(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 222), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 151), e);
        } catch (IOException e) {
            LogUtil.error(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 83), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 160), e);
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 219), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 16), e);
        } finally {
            // Each close has its own try so that one failure cannot stop the remaining resources
            // from being released.
            if (bw != null) {
                try {
                    bw.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 40) + e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 161) + e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.error(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 95) + e);
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Reached after a non-200 response or a caught exception, which lets requestWithRetry try
        // again.
        throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 40));
    }

     /**
      * HTTPS connections get UrlUtils' default SSL context applied, and plain HTTP connections are
      * returned unchanged.
      */
     private HttpURLConnection openHttpConnection(String url) throws IOException{
         HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
         if (connection instanceof HttpsURLConnection) {
             UrlUtils.applyDefaultSslContext((HttpsURLConnection) connection);
         }
          return connection;
      }

}
