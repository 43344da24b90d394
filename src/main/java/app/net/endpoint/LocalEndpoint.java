/*
 * Concrete BaseEndpoint subclass implementing both abstract accessors, usable wherever
 * BaseEndpoint is expected.
 */
package app.net.endpoint;

import android.support.util._0OBvqiqv;

public class LocalEndpoint extends BaseEndpoint {

    static {
        _0OBvqiqv.classes2Init0(524);
    }

    @Override
    public native String OOoO0O();

    @Override
    public native String o0ooO0o0();
}
