/*
 * Holds one registered plugin entry on top of the shared fields inherited from ReportData, such as
 * parentId, sdkVersion, appKey and name, and converts it to and from a string map. fromMap reads
 * the enabled flag and label itself and leaves the rest to ReportData.fillFromMap. toMap writes
 * the same two values and then calls writeToMap. Several accessors are aliases over one field: the
 * token getters and getValue all return the token field, and both name setters write the inherited
 * name.
 */
package com.vivo.sdkplugin.registry;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginInfo extends ReportData {

    private String label;

    /**
     * Public and false by default, so a map without an enabled value leaves the entry disabled.
     */
    public boolean enabled = false;

    /** 帐号的 openId */
    private String openId;
    /** 帐号的访问令牌 */
    private String token;
    private String password;
    private String phone;
    private String extra;
    private String errorCode;
    private String orderNumber;
    private String orderAmount;

    public String getLabel() {
        return label;
    }

    /**
     * Alias for setLabel; both write the label field.
     */
    public void setAlias(String alias) {
        this.label = alias;
    }

    public String getParentKey() {
        return parentId;
    }

    public void setId(String id) {
        // parentId is the value isValid checks and getKey prefers.
        this.parentId = id;
    }

    public void setVersion(String version) {
        this.sdkVersion = version;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getOpenId() {
        return openId;
    }

    public void setUserId(String openId) {
        this.openId = openId;
    }

    public String getNickname() {
        return name;
    }

    public void setUserName(String userName) {
        this.name = userName;
    }

    public void setUsername(String userName) {
        setUserName(userName);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessToken() {
        return token;
    }

    public String getAccountToken() {
        return token;
    }

    public String getAuthToken() {
        return token;
    }

    public String getDefaultAuthToken() {
        // Unlike the other token getters, this one replaces a null token with an empty string.
        return token == null ? "" : token;
    }

    /** cookie 的值：帐号令牌 */
    public String getValue() {
        return token;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public static PluginInfo fromMap(Map<String, String> map) {
        // An empty map is handled like null: it is logged and null is returned, so callers must
        // check the result.
        if(map == null || map.size() <= 0) {
            LOG.e(StringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 56));
            return null;
        }

        PluginInfo callback = new PluginInfo();

        String _enabled = map.get(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 210));
        if(!TextUtils.isEmpty(_enabled)) {
            // Only the exact text "1" turns the flag on; any other non-empty value, such as
            // "true", sets it false, and an empty or missing value keeps the default.
            callback.setEnabled(String.valueOf(1).equals(_enabled));
        }

        String label = map.get(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 22));
        if(!TextUtils.isEmpty(label)) {
            callback.setLabel(label);
        }

        // The remaining inherited fields are read by ReportData from the same map.
        ReportData.fillFromMap(map, callback);
        return callback;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(this.parentId);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();

        // The flag is always written as "1" or "0", the same value form fromMap treats as enabled;
        // the label is written only when non-empty.
        String _enabled = String.valueOf(this.enabled ? 1 : 0);
        map.put(StringDecoder.decode(new byte[]{}, 150), _enabled);

        if(!TextUtils.isEmpty(this.label)) {
            map.put(StringDecoder.decode(new byte[]{}, 59), this.label);
        }

        writeToMap(map);

        return map;
    }

    public String getKey() {
        // prefer the parent id, fall back to the sdk version
        return !TextUtils.isEmpty(this.parentId) ? this.parentId : this.sdkVersion;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // Only when debugging is on does the text list version, parent id, OS version, enabled
        // flag and brand; otherwise the superclass form is returned.
        if(LOG.DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 195)).append(sdkVersion)
                    .append(StringDecoder.decode(new byte[]{}, 17)).append(parentId)
                    .append(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 84)).append(osVersion)
                    .append(StringDecoder.decode(new byte[]{}, 196)).append(enabled)
                    .append(StringDecoder.decode(new byte[]{}, 203)).append(brand)
                    .append(StringDecoder.decode(new byte[]{}, 58));
            return sb.toString();
        } else {
            return super.toString();
        }
    }
}
