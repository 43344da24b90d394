/*
 * BaseEndpoint implementation providing both abstract string accessors; referenced by callers
 * through BaseEndpoint.
 */
package app.net.endpoint;

import android.support.util._0OBvqiqv;

public class StagingEndpoint extends BaseEndpoint {

    static {
        _0OBvqiqv.classes2Init0(5);
    }

    @Override
    public native String OOoO0O();

    @Override
    public native String o0ooO0o0();
}
