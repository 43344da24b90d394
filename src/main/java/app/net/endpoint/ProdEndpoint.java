/*
 * Concrete endpoint subclass overriding both abstract BaseEndpoint string methods, used through
 * the base type.
 */
package app.net.endpoint;

import android.support.util._0OBvqiqv;

public class ProdEndpoint extends BaseEndpoint {

    static {
        _0OBvqiqv.classes2Init0(950);
    }

    @Override
    public native String OOoO0O();

    @Override
    public native String o0ooO0o0();
}
