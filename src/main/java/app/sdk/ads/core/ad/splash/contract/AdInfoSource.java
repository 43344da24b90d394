package app.sdk.ads.core.ad.splash.contract;

import java.util.Map;

/**
 * What a loaded ad of type T tells about itself.
 */
public interface AdInfoSource<T> {
    boolean isValid();

    void cacheAdCode(int delayMs);

    Map<String, Object> getAdExtras();

    int getAdPriority();
}
