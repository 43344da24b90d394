/*
 * Abstract base for endpoint variants. Each subclass supplies two string accessors, and the static
 * OOoO0o factory returns one as a BaseEndpoint.
 */
package app.net.endpoint;

import android.support.util._0OBvqiqv;

public abstract class BaseEndpoint {

    static {
        _0OBvqiqv.classes2Init0(98);
    }

    public BaseEndpoint() {
        this.getClass().getSimpleName();
    }

    /**
     * 엔드포인트 팩토리.
     */
    public static native BaseEndpoint OOoO0o();

    /**
     * 오버라이드 강제.
     */
    public abstract String OOoO0O();

    public abstract String o0ooO0o0();

}
