/*
 * Concrete BaseEndpoint overriding both abstract string accessors; callers hold it as
 * BaseEndpoint.
 */
package app.net.endpoint;

import android.support.util._0OBvqiqv;

public class DevEndpoint extends BaseEndpoint {

    static {
        _0OBvqiqv.classes2Init0(128);
    }

    @Override
    public native String OOoO0O();

    @Override
    public native String o0ooO0o0();
}
