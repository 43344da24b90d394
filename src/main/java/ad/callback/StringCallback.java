package ad.callback;

/**
 * 字符串回调
 *
 */
public interface StringCallback {
    /**
     * 处理字符串回调
     *
     * @param result 结果
     */
    void onResult(String result);
}
