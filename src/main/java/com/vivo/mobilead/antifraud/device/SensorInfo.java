/*
 * Lists each sensor the device reports, as its type number and vendor joined by a separator.
 * Returns an empty list when no application context is set, and keeps whatever was gathered if a
 * call throws.
 */
package com.vivo.mobilead.antifraud.device;

import stringcodec.runtime.text.cipher.tables.PrimaryStringDecoder;
import stringcodec.runtime.text.cipher.tables.SecondaryStringDecoder;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 获取传感器信息
 *
 */
public final class SensorInfo {
    public static List<String> getSensorInfos() {
        ArrayList sensorInfos = new ArrayList<String>();
        try {
            if (AppContextHolder.context == null) {
                return sensorInfos;
            }
            // Passing -1, the value of Sensor.TYPE_ALL, asks the SensorManager for sensors of
            // every type.
            for (Sensor sensor : ((SensorManager) AppContextHolder.context.getSystemService(SecondaryStringDecoder.decode(new byte[0], 23))).getSensorList(-1)) {
                sensorInfos.add(sensor.getType() + PrimaryStringDecoder.decode(new byte[0], 254) + sensor.getVendor());
            }
        } catch (Exception ignored) {
        }
        return sensorInfos;
    }
}
