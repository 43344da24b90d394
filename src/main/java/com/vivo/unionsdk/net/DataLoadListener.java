/*
 * Callback pair: one method receives a parsed result, the other a LoadError.
 */
package com.vivo.unionsdk.net;

/**
 * 请求结果回调。
 */
public interface DataLoadListener {
    void onDataLoadSucceeded(DataResult result);

    void onDataLoadFailed(LoadError error);
}
