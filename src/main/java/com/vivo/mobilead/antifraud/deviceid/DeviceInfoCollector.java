package com.vivo.mobilead.antifraud.deviceid;

import android.os.Build;

import com.vivo.mobilead.antifraud.device.DeviceDetector;
import com.vivo.mobilead.antifraud.device.SensorInfo;
import com.vivo.mobilead.antifraud.device.StaticFieldReader;
import com.vivo.mobilead.antifraud.device.StickyIntentExtras;
import com.vivo.mobilead.antifraud.device.SystemPropertyReader2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gathers what the device package reads into the device info that a device id request sends.
 * Flag 0x01 adds the extra items (sensors, extra build fields); 0x02 limits it to the stored ids
 * and the environment checks.
 */
public final class DeviceInfoCollector {
    private static final int FLAG_EXTRA = 0x01;
    private static final int FLAG_LIMITED = 0x02;
    private static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();

    private DeviceInfoCollector() {
    }

    public static DeviceInfoCollector getInstance() {
        return INSTANCE;
    }

    public String collect(int flag) {
        boolean extra = (flag & FLAG_EXTRA) != 0;
        try {
            JSONObject info = new JSONObject();
            ReportInfo ids = new ReportInfo();
            try {
                DeviceIdProvider.getInstance().fillInfo(ids);
            } catch (Exception ignored) {
                // an id store could not be read
            }
            info.put("ids", ids.toJson());
            info.put("env", DeviceDetector.buildFingerprint(Build.CPU_ABI, Build.TAGS));
            if ((flag & FLAG_LIMITED) == 0) {
                info.put("build", new JSONObject(StaticFieldReader.readStaticFields(extra)));
                info.put("properties", new JSONObject(SystemPropertyReader2.getSystemProperties()));
                info.put("battery", new JSONObject(StickyIntentExtras.getIntExtras()));
                if (extra) {
                    info.put("sensors", new JSONArray(SensorInfo.getSensorInfos()));
                }
            }
            return info.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The id that the device itself gives this app, or null. */
    public String getLocalId() {
        final String[] id = new String[1];
        com.vivo.mobilead.antifraud.device.DeviceInfoCollector.getDeviceId(new DeviceIdCallback() {
            @Override
            public void onResult(String deviceId) {
                id[0] = deviceId;
            }
        });
        return id[0];
    }
}
