/*
 * Single-method callback that hands an AdResult to its receiver.
 */
package ad.callback;

/**
 * @Description: 通用广告回调接口
 */
public interface ResultCallback {
    void onResult(AdResult result);
}
