/*
 * Builds a signed ad-list request in the constructor and runs it when call() is invoked, typically
 * as a Callable on an executor. The constructor merges the caller's arguments with values from
 * shared singletons (settings, client info, window info, ad manager) into one parameter map. It
 * then wraps that map in a SignedRequest whose AdListParser turns the response into AdItem
 * objects. call() sends the request through an HttpRequester, reports the outcome to the optional
 * listener, and returns the list, or null after a RequestException.
 */
package com.vivo.mobilead.request;

import static app.crypto.base64.Base64CipherKt.decodeAndDecrypt;

import app.crypto.base64.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.helper.OriginIdHelper;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.WindowInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.manager.WindowInfoManager;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.parse.AdListParser;
import com.vivo.mobilead.util.AdTypeNames;
import com.vivo.mobilead.util.ClientInfo;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.ViewLocationUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdLoadTask implements Callable<List<AdItem>> {
    private AdListener listener;
    private SignedRequest request;

    public AdLoadTask(String positionId, String placementCode, int requestType, int requestScene, int featureFlag, int packageName,
                      int appVersion, String packageVersion, Map<String, String> keywords, HashMap<String, String> hotspotData,
                      AdListener listener, int templateId, int trialMode, String personalizationSwitch, String eventType, int creativeId,
                      int tagId) {
        this.listener = listener;
        // Sets the ad type on SystemUtil when the task is built, not when call() runs, so it
        // reflects the most recently constructed task.
        SystemUtil.setAdType(requestType);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(decodeAndDecrypt(new byte[]{}, 113), positionId);
        params.put(decodeAndDecrypt(new byte[]{}, 187), personalizationSwitch);
        // Keywords are merged after the first two entries, so a keyword whose key matches one of
        // them replaces it, and every later put replaces a matching keyword.
        if (keywords != null) {
            params.putAll(keywords);
        }
        // A value of -1 means the field is omitted; for example, trialMode 3 is sent as "3".
        if (trialMode != -1) {
            String widgetScale = String.valueOf(trialMode);
            params.put(decodeAndDecrypt(new byte[]{}, 9), widgetScale);
        }
        if (!TextUtils.isEmpty(eventType)) {
            params.put(decodeAndDecrypt(new byte[]{}, 79), eventType);
        }
        // Zero means no creative id, and the field is left out.
        if (creativeId != 0) {
            String tenantId = String.valueOf(creativeId);
            params.put(decodeAndDecrypt(new byte[]{}, 27), tenantId);
        }
        // Unlike the optional fields above, tagId is always sent, even when it is 0.
        String audienceData = String.valueOf(tagId);
        params.put(decodeAndDecrypt(new byte[]{}, 20), audienceData);
        // Null or empty input is normalised to "" so that the later put stores an empty string
        // rather than null.
        if (TextUtils.isEmpty(placementCode)) {
            placementCode = "";
        }
        // The request type adds exactly one type-specific field. Type 2 sends a stored setting
        // (default 1) plus a fixed value, type 4 sends requestScene, type 5 sends templateId, and
        // every other type sends the platform.
        switch (requestType) {
            case 2:
                String splashControl = String.valueOf(SettingsManager.getPreferences().getInt(decodeAndDecrypt(new byte[]{}, 115), 1));
                params.put(decodeAndDecrypt(new byte[]{}, 166), splashControl);
                params.put(StringDecoder.decode(new byte[]{}, 4), decodeAndDecrypt(new byte[]{}, 219));
                break;
            case 4:
                String appName = String.valueOf(requestScene);
                params.put(StringDecoder.decode(new byte[]{}, 31), appName);
                break;
            case 5:
                String app_name = String.valueOf(templateId);
                params.put(decodeAndDecrypt(new byte[]{}, 191), app_name);
                break;
            default:
                String platform = String.valueOf(SystemUtil.getPlatform());
                params.put(StringDecoder.decode(new byte[]{}, 133), platform);
        }
        String pkg_ver = String.valueOf(SystemUtil.getPlatform());
        params.put(decodeAndDecrypt(new byte[]{}, 193), pkg_ver);
        String system = String.valueOf(featureFlag);
        params.put(decodeAndDecrypt(new byte[]{}, 247), system);
        params.put(StringDecoder.decode(new byte[]{}, 250), placementCode);
        // The hotspot map is serialised to JSON and URL-encoded; an empty result leaves the field
        // out.
        String model = UrlUtils.mapToJsonString(hotspotData);
        if (!TextUtils.isEmpty(model)) {
            String osVersion = UrlUtils.urlEncode(model);
            params.put(decodeAndDecrypt(new byte[]{}, 33), osVersion);
        }
        String userAgent = ClientInfo.getInstance().getUserAgent();
        params.put(decodeAndDecrypt(new byte[]{}, 210), userAgent);
        // Both checks must pass, so non-vivo devices or a disabled ClientInfo send no type name.
        if (SystemUtils.isVivoPhone() && ClientInfo.getInstance().isEnabled()) {
            String name = AdTypeNames.getInstance().getName(requestType);
            params.put(decodeAndDecrypt(new byte[]{}, 104), name);
        }
        Context appInfo = AdManager.getInstance().getContext();
        // Without a context, both the window fields and the origin id are skipped.
        if (appInfo != null) {
            WindowInfo window = WindowInfoManager.getInstance().getWindowInfo(appInfo);
            if (window != null) {
                int localServer = window.getLocalServer();
                int channel = window.getChannel();
                String otherConfig = String.valueOf(localServer);
                params.put(StringDecoder.decode(new byte[]{}, 70), otherConfig);
                String reportData = String.valueOf(channel);
                params.put(StringDecoder.decode(new byte[]{}, 35), reportData);
            }
            if (SystemUtils.isVivoPhone()) {
                String originId = OriginIdHelper.getOriginId(appInfo);
                params.put(StringDecoder.decode(new byte[]{}, 173), originId);
            }
        }
        // packageName is sent only for the combination featureFlag 2 and requestType 5;
        // featureFlag 1 with type 5 omits it.
        if (2 == featureFlag) {
            if (5 == requestType) {
                String declare = String.valueOf(packageName);
                params.put(decodeAndDecrypt(new byte[]{}, 134), declare);
            }
        }
        String host = AdManager.getInstance().getHost();
        params.put(decodeAndDecrypt(new byte[]{}, 159), host);
        String transform = String.valueOf(appVersion);
        params.put(decodeAndDecrypt(new byte[]{}, 131), transform);
        String versionName = ViewLocationUtil.getVersionName();
        params.put(decodeAndDecrypt(new byte[]{}, 43), versionName);
        // The parser is given requestType and templateId so that the response can be mapped to
        // AdItem objects for this ad type.
        this.request = new SignedRequest(2, ApiConfig.AD_URL,
                params, null, new AdListParser(requestType, templateId));
    }

    @Override
    public List<AdItem> call() throws Exception {
        // A new requester wraps the same prebuilt request on every call, so the task can be called
        // again with unchanged parameters.
        HttpRequester requester = new HttpRequester(request);
        try {
            // The cast depends on the AdListParser given to the request producing a List of
            // AdItem.
            List<AdItem> response = (List<AdItem>) requester.request();
            if (listener != null) {
                listener.onSuccess(response);
            }
            return response;
        } catch (RequestException e) {
            // Only RequestException is caught here; the listener receives its code and message and
            // call returns null, while other exceptions propagate to the caller.
            if (listener != null) {
                listener.onFailure(e.getErrorCode(), e.getErrorMsg());
            }
        }
        return null;
    }
}
