package app.net.client;

import android.support.util._0OBvqiqv;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 호출 설정 정보.
 */
public class RequestConfig {

    // Connect timeout
    public int connectTimeout = 60;

    // Read timeout
    public int readTimeout = 60;

    // Write timeout
    public int writeTimeout = 60;

    // Headers
    public Map<String, String> headers = new LinkedHashMap<>();

    static {
        // HttpClientManager reads the timeouts as seconds, so the default 60 means one minute
        // each.
        _0OBvqiqv.classes2Init0(735);
    }

    @Override
    public native String toString();
}
