/*
 * Holds one cached ad response: the raw JSON text and its cache key, with creation time, load
 * type, index and duration fixed at construction, plus display metadata (slot, position, model,
 * content, priority, status, token, source, name, description) filled in later through setters.
 * parseCode pulls a short code out of the raw text and stores it in the code field, which toString
 * then prints. Before the first successful parseCode call the code is null. applyParams is a
 * static helper that substitutes map entries into a URL through AdRequestManager.replaceParam and
 * logs the result.
 */
package com.vivo.mobilead.storage;

import app.crypto.base64.Base64CipherKt;
import app.crypto.base64.StringDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdRequestManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.util.LogUtil;

import java.util.Map;

import org.json.JSONObject;

public class AdRecord {
    private String data;
    private String key;
    private long createTime;
    private int loadType;
    private long duration;
    private String slotId;
    private int position;
    private AdModel model;
    private String content;
    private String description;
    private String token;
    private String name;
    private int index;
    private String source;
    private int priority;
    /**
     * Status starts at 0. Enabled starts true and nothing in this class changes it, so isEnabled
     * returns true for every record.
     */
    private int status = 0;
    private boolean enabled = true;
    private String code;

    /**
     * Records built this way take the current clock time, load type 1, index 0 and duration -1.
     */
    public AdRecord(String jsonData, String cacheKey) {
        this.data = jsonData;
        this.key = cacheKey;
        this.createTime = System.currentTimeMillis();
        this.loadType = 1;
        this.index = 0;
        this.duration = -1L;
    }

    /**
     * Restores a record with every timing field supplied by the caller, so createTime keeps the
     * given value instead of being reset to now.
     */
    public AdRecord(String jsonData, String cacheKey, long createTime, int loadType, int index, long duration) {
        this.data = jsonData;
        this.key = cacheKey;
        this.createTime = createTime;
        this.loadType = loadType;
        this.index = index;
        this.duration = duration;
    }

    /**
     * Only runs when data is non-empty and contains the first marker. It then finds a second
     * marker, skips 6 characters past its start and takes up to 3 characters. Otherwise code keeps
     * its earlier value, which is null at first. If the second search finds nothing, indexOf gives
     * -1 and the slice starts at index 5.
     */
    public String parseCode() {
        if (!TextUtils.isEmpty(this.data) && this.data.contains(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 114))) {
            int startCode = this.data.indexOf(StringDecoder.decode(new byte[]{}, 30)) + 6;
            int endCode = startCode + 3;
            // Example: with the marker at index 10, startCode is 16 and endCode is 19. For data of
            // length 18, 19 > 17, so substring(16) returns the 2 remaining characters instead of
            // failing on an end index past the string.
            if (endCode > this.data.length() - 1) {
                this.code = this.data.substring(startCode);
            } else {
                this.code = this.data.substring(startCode, endCode);
            }
            LogUtil.d(StringDecoder.decode(new byte[]{}, 181), Base64CipherKt.decodeAndDecrypt(new byte[]{}, 113) + this.code);
        }
        return this.code;
    }

    /**
     * Replaces each key whose value is non-empty, rebinding url each time so the replacements
     * accumulate in the map's iteration order. Null or empty values are skipped. With a null map
     * the URL comes back unchanged and nothing is logged.
     */
    public static String applyParams(String url, Map<String, String> adParams) {
        if (adParams != null) {
            for (String key : adParams.keySet()) {
                String value = adParams.get(key);
                if (!TextUtils.isEmpty(value)) {
                    url = AdRequestManager.replaceParam(url, key, value);
                }
            }
            // The logged map still includes the entries whose empty values were skipped above.
            JSONObject jsonParams = new JSONObject(adParams);
            LogUtil.log(StringDecoder.decode(new byte[]{}, 104), jsonParams.toString());
            LogUtil.log(Base64CipherKt.decodeAndDecrypt(new byte[]{}, 76), url);
        }
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setModel(AdModel model) {
        this.model = model;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getKey() {
        return this.key;
    }

    public String getData() {
        return this.data;
    }

    public String getContent() {
        return this.content;
    }

    public AdModel getModel() {
        return this.model;
    }

    public String getSlotId() {
        return this.slotId;
    }

    public String getToken() {
        return this.token;
    }

    public int getStatus() {
        return this.status;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getName() {
        return this.name;
    }

    public int getIndex() {
        return this.index;
    }

    public long getDuration() {
        return this.duration;
    }

    public int getLoadType() {
        return this.loadType;
    }

    public String getSource() {
        return this.source;
    }

    /**
     * Returns "" for a null or empty description, so this getter never returns null.
     */
    public String getDescription() {
        return TextUtils.isEmpty(this.description) ? "" : this.description;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String toString() {
        // The code part is null here until parseCode has matched, so call parseCode first if the
        // code should appear.
        return StringDecoder.decode(new byte[]{}, 5) + this.duration + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 8) + this.data + StringDecoder.decode(new byte[]{}, 124) + this.createTime + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 44) + this.loadType + StringDecoder.decode(new byte[]{}, 32) + this.index + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 124) + this.key + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 154) + this.slotId + StringDecoder.decode(new byte[]{}, 27) + this.name + Base64CipherKt.decodeAndDecrypt(new byte[]{}, 121) + this.content + StringDecoder.decode(new byte[]{}, 214) + this.priority + StringDecoder.decode(new byte[]{}, 210) + this.status + StringDecoder.decode(new byte[]{}, 34) + this.code + StringDecoder.decode(new byte[]{}, 114) + this.description + StringDecoder.decode(new byte[]{}, 89);
    }
}
