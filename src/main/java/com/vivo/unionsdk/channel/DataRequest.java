/*
 * Sends a package name and user id to a server endpoint and reduces the reply to an integer status
 * plus a token for a ChannelInfoManager.ResultCallback. The anonymous parser turns the JSON reply
 * into a Session, and the listener maps that Session, or a load error, onto one status code.
 */
package com.vivo.unionsdk.channel;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.Downloader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;

import org.json.JSONObject;

public class DataRequest {
    /**
     * Status codes passed to the callback: 1 verified, 0 not verified, -2 for a reply that is not
     * a success or a load error with a non-zero code, -1 for a load error that is null or has code
     * 0; the token is null on load errors.
     */
    public static void fetchData(String userId, String pkg, ChannelInfoManager.ResultCallback callback) {
        HashMap<String, String> requestParam = new HashMap<String, String>();
        requestParam.put(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 81), pkg);
        requestParam.put(StringDecoder.decode(new byte[]{}, 153), userId);
        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResult dataResult) {
                Session data = (Session) dataResult;
                if (data.isSuccess()) {
                    callback.onChannelResult(data.isVerified() ? 1 : 0, data.getToken());
                } else {
                    callback.onChannelResult(-2, data.getToken());
                }
            }

            @Override
            public void onDataLoadFailed(LoadError loadError) {
                // For example, a load error with code 500 gives -2, while a null error or one with
                // code 0 gives -1.
                if (loadError != null && loadError.getCode() != 0) {
                    callback.onChannelResult(-2, null);
                } else {
                    callback.onChannelResult(-1, null);
                }
            }
        };

        DataParser dataParser = new DataParser() {
            @Override
            public DataResult parseData(JSONObject dataJson) {
                // The code, token and verified flag are read through JsonParser helpers; the
                // listener above receives this Session as its DataResult.
                Session session = new Session();
                session.setCode(JsonParser.getInt(dataJson, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 203)));
                session.setToken(JsonParser.getString(dataJson, StringDecoder.decode(new byte[]{}, 184)));
                session.setVerified(JsonParser.getBoolean(dataJson, Base64CipherKt.decodeAndDecrypt(new byte[]{}, 199)));
                return session;
            }
        };
        Downloader.request(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 228), requestParam, listener, dataParser);
    }
}
