/*
 * Listener that receives the response stream; its parsed-result callback does nothing, and
 * onDataLoadFailed is still left for subclasses to implement.
 */
package com.vivo.unionsdk.net;

import java.io.InputStream;

/**
 * 下载回调：拿到的是响应流而不是解析结果。
 */
public abstract class DownloadCallback implements DataLoadListener {
    public abstract void onDataLoaded(InputStream inputStream);

    @Override
    public void onDataLoadSucceeded(DataResult result) {
    }
}
