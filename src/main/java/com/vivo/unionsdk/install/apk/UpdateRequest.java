/*
 * Asks the server whether a newer update exists and passes it on only when it is worth installing.
 * fetchUpdateInfo puts device and client details, including the stored version code, into a map.
 * It hands the map, a parser and a listener to Downloader.download. The parser turns the JSON
 * reply into an InstallParams, and the listener drops it if it is not newer than the stored
 * UpdateInfo, if its key is marked ignored in UpdateStore, or if it is disabled. A failed load is
 * only logged.
 */
package com.vivo.unionsdk.install.apk;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.update.UpdateStore;
import com.vivo.unionsdk.module.update.check.params.InstallParams;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.Downloader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.report.ReportInfoBuilder;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateRequest {
    public static void fetchUpdateInfo(Context context, final Callback callback) {
        // Every value is a String, so numbers such as the SDK level go through String.valueOf
        // before being added.
        HashMap<String, String> params = new HashMap<>();
        String uuid = ReportInfoBuilder.getInstance(context).getUuid();
        params.put(StringDecoder.decode(new byte[]{}, 209), uuid);
        String productName = Device.getProductName();
        params.put(Base64CipherKt.decode(new byte[]{}, 33), productName);
        params.put(StringDecoder.decode(new byte[]{}, 172),
                Base64CipherKt.decode(new byte[]{}, 92));
        String release = Build.VERSION.RELEASE;
        params.put(StringDecoder.decode(new byte[]{}, 42), release);
        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoder.decode(new byte[]{}, 3), sdkInt);
        String type = NetworkUnit.getConnectionType(context);
        params.put(Base64CipherKt.decode(new byte[]{}, 106), type);
        String lib = String.valueOf(4771);
        params.put(Base64CipherKt.decode(new byte[]{}, 212), lib);
        // currentInfo is read once here and captured by the listener, so the comparison uses the
        // record stored when the request started, not when the reply arrives.
        final UpdateInfo currentInfo = UpdateStore.getInstance(context).getInfo();
        // With no stored record the server is sent "0".
        String versionCode = String.valueOf((currentInfo != null) ? currentInfo.versionCode : 0L);
        params.put(StringDecoder.decode(new byte[]{}, 109), versionCode);
        // load for data
        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResult dataResult) {
                InstallParams result = (InstallParams) dataResult;
                // Equal versions count as no update: stored 5 with reply 5 stops here, while reply
                // 6 goes on to the next check. With no stored record this check is skipped.
                if (currentInfo != null && currentInfo.versionCode >= result.versionCode) {
                    // No new version
                    LOG.d(Base64CipherKt.decode(new byte[]{}, 157),
                            StringDecoder.decode(new byte[]{}, 161));
                    return;
                }
                // A key recorded as ignored is skipped even when its version is newer.
                if (UpdateStore.getInstance(context).isIgnored(result.key)) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 153),
                            StringDecoder.decode(new byte[]{}, 11) + result.key);
                    return;
                }
                if (!result.enabled) {
                    // 直接不可用
                    LOG.d(Base64CipherKt.decode(new byte[]{}, 91),
                            Base64CipherKt.decode(new byte[]{}, 1));
                    return;
                }
                // Only a reply that passes all three filters reaches the caller; the failure path
                // below never calls the callback.
                callback.onResult(result);
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.e(Base64CipherKt.decode(new byte[]{}, 253),
                        Base64CipherKt.decode(new byte[]{}, 21));
            }
        };
        DataParser parser = new DataParser() {
            @Override
            public DataResult parseData(JSONObject json) {
                InstallParams info = new InstallParams();
                // A null body yields a disabled result, which the enabled check rejects unless an
                // earlier check has already returned.
                if (json == null) {
                    info.enabled = false;
                    return info;
                }
                info.enabled = JsonParser.getBoolean(json, StringDecoder.decode(new byte[]{}, 162));
                info.key = JsonParser.getString(json, StringDecoder.decode(new byte[]{}, 158));
                info.versionCode = JsonParser.getInt(json, Base64CipherKt.decode(new byte[]{}, 29));
                info.url = JsonParser.getString(json, Base64CipherKt.decode(new byte[]{}, 33));
                JsonParser.getLong(json, Base64CipherKt.decode(new byte[]{}, 243));
                info.title = JsonParser.getString(json, StringDecoder.decode(new byte[]{}, 169));
                return info;
            }
        };
        // The call only starts the request; the outcome arrives later through the parser and
        // listener, not as a return value.
        Downloader.download(StringDecoder.decode(new byte[]{}, 19), params, listener, parser);
    }

    public interface Callback {
        void onResult(InstallParams params);
    }
}
