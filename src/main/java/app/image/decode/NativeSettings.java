/*
 * Reads one string and one int from gdtadv through fixed argument pairs.
 */
package app.image.decode;

import yaq.gdtadv;

public class NativeSettings {

    public static final String getNativeString() {
        return (String) gdtadv.getobjresult(374, 1);
    }

    public static int getNativeInt() {
        return gdtadv.getIresult(378, 1);
    }

}
