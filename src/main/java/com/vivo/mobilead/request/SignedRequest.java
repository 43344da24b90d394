/*
 * Builds an ad request whose URL and parameters carry device information, optionally encrypted and
 * signed, and parses the JSON reply for a caller-supplied parser. The constructor fills the shared
 * `headers` map with device info. `getUrl` then takes one of two paths. For ad type 1 it folds
 * those values into the query string and signs it. For other types it encrypts selected device
 * fields into `headers` and drops their plain copies. The result is cached, and `buildParams`
 * returns the same map, so it reflects what `getUrl` changed. `parse` decodes the body with a
 * charset read from the response headers, builds a `JSONObject` and delegates to the parser.
 */
package com.vivo.mobilead.request;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdRequestManager;
import com.vivo.mobilead.parse.BaseAdParser;
import com.vivo.mobilead.util.EncryptionUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedRequest extends AdRequest {

    private BaseAdParser parser;
    /**
     * Serves as both the device-info store and the request parameters; `getUrl` adds encrypted
     * entries to it and removes plain ones.
     */
    public HashMap<String, String> headers;
    /**
     * Holds the built URL so that repeated `getUrl` calls skip encryption and signing; an empty
     * value counts as not yet built.
     */
    private String cachedUrl;

    public SignedRequest(int ad_type, String url, HashMap<String, String> headers, RequestParams requestParams,
                         BaseAdParser listener) {
        super(ad_type, url, requestParams);
        this.headers = headers;
        this.parser = listener;
        // Sets the done flag that `getUrl` checks before encrypting anything.
        setDone(true);
        if (this.headers == null) {
            this.headers = new HashMap<>();
        }
        // Runs on the caller's own map when one is given, so that map gains the device entries
        // too.
        DeviceParams.fillDeviceInfo(this.headers);
    }

    @Override
    public Object parse(HttpResponse response) throws RequestException {
        try {
            // Starts out empty, so a failed read continues with an empty body instead of stopping
            // here.
            byte[] bytes = new byte[0];
            try {
                bytes = UrlUtils.readAllBytes(response.body);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The charset name is taken from a response header value; a name the platform does not
            // know throws `UnsupportedEncodingException`, which is caught at the end of this
            // method.
            String resp_str = new String(bytes,
                    UrlUtils.getCookieValue(response.headers, Base64CipherKt.decode(new byte[]{}, 9)));

            JSONObject jsonObject;
            try {
                String decoded = UrlUtils.identity(resp_str);
                jsonObject = new JSONObject(decoded);
                LogUtil.debug(Base64CipherKt.decode(new byte[]{}, 81),
                        StringDecoder.decode(new byte[]{}, 200) + decoded);
            } catch (JSONException e) {
                LogUtil.error(StringDecoder.decode(new byte[]{-86, -60, -80, -39, -83, -44, -122, -29, -110, -25, -126, -15, -123}, 239),
                        StringDecoder.decode(new byte[]{}, 102), e);

                // Malformed JSON gives code 402120; any other failure while decoding gives 402121.
                throw new RequestException(402120,
                        Base64CipherKt.decode(new byte[]{}, 163));

            } catch (Exception e) {
                LogUtil.error(StringDecoder.decode(new byte[]{-67, -45, -89, -50, -70, -61, -111, -12, -123, -16, -107, -26, -110}, 248),
                        StringDecoder.decode(new byte[]{}, 11), e);

                throw new RequestException(402121,
                        StringDecoder.decode(new byte[]{}, 0));

            }

            // With no parser, a well-formed response still yields null.
            if (this.parser != null) {
                return this.parser.parse(jsonObject);
            } else {
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 154),
                    Base64CipherKt.decode(new byte[]{}, 212), e);
        } catch (JSONException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 115),
                    StringDecoder.decode(new byte[]{}, 155), e);
        }
        // Reached only through the two outer catch blocks, so all of those failures end in code
        // 402121.
        throw new RequestException(402121,
                Base64CipherKt.decode(new byte[]{}, 39));
    }

    @Override
    public Map<String, String> buildParams() {
        return headers;
    }

    @Override
    public String getUrl() {
        // An empty built URL is never treated as cached, so the next call rebuilds it.
        if (TextUtils.isEmpty(cachedUrl)) {
            EncryptionUtil encryptionUtil = EncryptionUtil.getInstance();
            String url = super.getUrl();
            boolean success = true;
            // Type 1 sends everything in the URL itself; other types keep the base URL and carry
            // the values in `headers`.
            if (this.getAdType() == 1) {
                String new_url = DeviceParams.appendParams(url, headers);
                String de = "";
                String sig_de = "";
                if (isDone()) {
                    try {
                        de = encryptionUtil.encrypt(new_url, encryptionUtil.getKey());
                    } catch (Throwable e) {
                        VOpenLog.w(Base64CipherKt.decode(new byte[]{}, 3),
                                StringDecoder.decode(new byte[]{}, 24) + e.getMessage());

                        // Clearing `de` and `success` sends the next step to the plain-URL branch.
                        de = "";
                        success = false;
                    }
                }

                // Without a usable encrypted URL, the plain URL is signed instead
                if (isDone() && success) {
                    // The signature is computed from the plain URL together with its encrypted
                    // form, then appended to the encrypted form.
                    sig_de = UrlUtils.requestWithParams(new_url, false, de, false);
                    de = UrlUtils.appendQueryParam(de, Base64CipherKt.decode(new byte[]{}, 58), sig_de);
                } else {
                    sig_de = UrlUtils.requestWithParams(new_url, true, "", false);
                    de = UrlUtils.appendQueryParam(new_url, Base64CipherKt.decode(new byte[]{}, 185), sig_de);
                }

                LogUtil.debug(Base64CipherKt.decode(new byte[]{}, 204),
                        StringDecoder.decode(new byte[]{}, 182) + de);
                cachedUrl = de;
            } else {
                // For these types the returned URL is always the unchanged base URL.
                cachedUrl = url;
                if (isDone()) {
                    try {
                        byte[] key = encryptionUtil.getKey();
                        Map<String, String> signed_params = encryptionUtil.encryptParams(
                                DeviceParams.pickKeys(headers, DeviceParams.getNames()), key);
                        if (signed_params != null && signed_params.size() > 0) {
                            headers.putAll(signed_params);
                        }
                    } catch (Throwable e) {
                        String appid;
                        String posId;
                        String adSourceId;
                        // The identifiers for the exception report fall back to empty strings when
                        // there is no map.
                        if (headers != null) {
                            appid = headers.get(StringDecoder.decode(new byte[]{}, 20));
                            posId = headers.get(StringDecoder.decode(new byte[]{}, 227));
                            adSourceId = headers.get(Base64CipherKt.decode(new byte[]{}, 77));
                        } else {
                            appid = "";
                            posId = "";
                            adSourceId = "";
                        }

                        AdRequestManager.getInstance().reportException(e, true, appid, posId, adSourceId);
                        VOpenLog.w(Base64CipherKt.decode(new byte[]{}, 55),
                                StringDecoder.decode(new byte[]{}, 249) + e.getMessage());
                        success = false;
                    }
                }


                // Runs before the removal below, so this call still sees the plain device fields.
                UrlUtils.requestAndStore(cachedUrl, headers);

                // The plain device fields are dropped once their encrypted form was added
                if (isDone() && success) {
                    for (final String key : DeviceParams.getNames()) {
                        headers.remove(key);
                    }
                }

            }
            // Stores whether encryption succeeded: it becomes false only when one of the
            // encryption steps threw.
            setCancelled(success);
        }
        return cachedUrl;
    }

}
