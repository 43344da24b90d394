/*
 * Reports a native ad outcome: success with an action, integer type, data and ad id, or failure
 * with a code, message and ad id.
 */
package ad.callback;

/**
 * @ClassName: NativeAdCallback
 * @Description: 原生广告回调接口
 */
public interface NativeAdCallback {
    void onAdSuccess(String action, int type, String data, String adId);

    void onAdError(int code, String msg, String adId);
}
