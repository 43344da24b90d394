/*
 * Builds device and app report records and turns them into either an error-report JSON string or a
 * warning log entry. One instance is created lazily through the holder class and keeps the
 * anti-fraud option it saw at creation. buildErrorReport fills a ReportInfo, adds a stack trace,
 * encodes it into a payload and wraps both in a JSONObject. reportFailure reuses buildReportInfo
 * and only logs. Neither public method lets an error escape.
 */
package com.vivo.mobilead.antifraud.report;

import app.crypto.base64.codec.strings.AdRequester;
import app.crypto.base64.StringDecoder;

import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.ReportInfo;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdProvider;
import com.vivo.mobilead.antifraud.util.Base64Encoder;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

/**
 * 抗欺诈异常上报
 */
public final class FraudReporter {
    private static final String TAG = "FraudReporter";
    /**
     * Copied once in the constructor, so it keeps the reference that was current then; it may be
     * null, and every use checks that.
     */
    private VivoAntiFraud.VivoOption antiFraudOption;


    /**
     * The JVM initializes this holder only when getInstance first touches it, and class
     * initialization runs once even under concurrent calls, so there is a single FraudReporter.
     */
    public static final class SingletonHolder {
        private static final FraudReporter instance = new FraudReporter();

        private SingletonHolder() {

        }

        public static FraudReporter getInstance() {
            return instance;
        }
    }

    public static FraudReporter getInstance() {
        return SingletonHolder.getInstance();
    }


    private FraudReporter() {
        this.antiFraudOption = VivoAntiFraud.option;
    }

    /**
     * Supplies the shared fields for reportFailure; it sets no stack trace. When antiFraudOption
     * is null, app key and secret stay unset.
     */
    private ReportInfo buildReportInfo() {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setEventName(StringDecoder.decode(new byte[]{}, 246));
        reportInfo.setAppId(AdRequester.decodeAndDecrypt(new byte[]{}, 33));
        reportInfo.setPackageName(AdRequester.decodeAndDecrypt(new byte[]{}, 170));
        reportInfo.setOsVersion(Build.VERSION.RELEASE);
        reportInfo.setDeviceModel(Build.MODEL);
        if (antiFraudOption != null) {
            reportInfo.setAppKey(antiFraudOption.getAppKey());
            reportInfo.setAppSecret(antiFraudOption.getAppSecret());
        }
        // The three device ids are each fetched by a separate call on the DeviceIdProvider
        // singleton.
        reportInfo.setHashedDeviceId(DeviceIdProvider.getInstance().getHashedValue());
        reportInfo.setExternalDeviceId(DeviceIdProvider.getInstance().getExternalValue());
        reportInfo.setDeviceId(DeviceIdProvider.getInstance().getAnyValue());
        return reportInfo;
    }

    /**
     * 构造异常上报信息
     *
     * @param e 异常
     * @return json
     */
    public final String buildErrorReport(Throwable e) {
        // Any failure, inner or outer, returns the Throwable's toString instead of JSON, so
        // callers always receive a string.
        try {
            // Fills the same fields as buildReportInfo, but with its own decoded event name, app
            // id and package name.
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setEventName(AdRequester.decodeAndDecrypt(new byte[]{}, 46));
            reportInfo.setAppId(AdRequester.decodeAndDecrypt(new byte[]{}, 214));
            reportInfo.setPackageName(StringDecoder.decode(new byte[]{}, 4));
            reportInfo.setOsVersion(Build.VERSION.RELEASE);
            reportInfo.setDeviceModel(Build.MODEL);
            if (antiFraudOption != null) {
                reportInfo.setAppKey(antiFraudOption.getAppKey());
                reportInfo.setAppSecret(antiFraudOption.getAppSecret());
            }
            reportInfo.setHashedDeviceId(DeviceIdProvider.getInstance().getHashedValue());
            reportInfo.setExternalDeviceId(DeviceIdProvider.getInstance().getExternalValue());
            reportInfo.setDeviceId(DeviceIdProvider.getInstance().getAnyValue());
            reportInfo.setStackTrace(stackTraceToString(e));
            // The record goes through Base64Encoder.encode, and the string bytes of that result
            // are passed through encode a second time to form the payload.
            String payload = Base64Encoder.encode(Base64Encoder.encode(reportInfo).toString().getBytes()
            );
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(AdRequester.decodeAndDecrypt(new byte[]{}, 255), reportInfo.toJson());
                jsonObject.put(AdRequester.decodeAndDecrypt(new byte[]{}, 4), AdRequester.decodeAndDecrypt(new byte[]{}, 185));
                if (antiFraudOption != null) {
                    jsonObject.put(AdRequester.decodeAndDecrypt(new byte[]{}, 0), antiFraudOption.getAppSecret());
                }
                jsonObject.put(AdRequester.decodeAndDecrypt(new byte[]{}, 130), 1);
                jsonObject.put(StringDecoder.decode(new byte[]{}, 106), payload);
                jsonObject.put(StringDecoder.decode(new byte[]{}, 12), "");
                jsonObject.put(AdRequester.decodeAndDecrypt(new byte[]{}, 131), "");
                return jsonObject.toString();
            } catch (Throwable t) {
                return t.toString();
            }
        } catch (Throwable t) {
            return t.toString();
        }

    }

    /** Logs a device id request that failed for good, with what it sent and where. */
    public final void reportFailure(String request, String endpoint) {
        // Failures while building or logging are swallowed; nothing is returned or rethrown.
        try {
            JSONObject report = buildReportInfo().toJson();
            report.put("request", request);
            report.put("endpoint", endpoint);
            Log.w(TAG, report.toString());
        } catch (Throwable ignored) {
        }
    }

    /**
     * Yields "" for null input or when printing fails.
     */
    private static String stackTraceToString(Throwable t) {
        if (t == null) {
            return "";
        }
        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            // Prints the throwable and then each cause in turn, stopping once getCause returns
            // null.
            do {
                t.printStackTrace(printWriter);
                t = t.getCause();
            } while (t != null);
            printWriter.close();
            String str = stringWriter.toString();
            // Caps the text at 4096 characters, so a 6000-character trace keeps only its first
            // 4096.
            return (str.length() > 4096) ? str.substring(0, 4096) : str;
        } catch (Exception e) {
            return "";
        }
    }

}
