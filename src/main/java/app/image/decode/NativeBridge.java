/*
 * Forwards a serialized string to gdtadv.getobjresult with the fixed arguments 398 and 1 and
 * returns the result cast to String; loading the class writes config value 0.
 */
package app.image.decode;

import yaq.gdtadv;

import app.crypto.base64.StringDecoder;
import app.image.core.AppContextProvider;

public class NativeBridge {

    static {
        AppContextProvider.getInstance().getConfig().setInt(StringDecoder.decode(new byte[]{}, 161), 0);
    }

    public static String callNative(String serializedInput) throws NativeException {
        return (String) gdtadv.getobjresult(398, 1, serializedInput);
    }

    public static class NativeException extends Exception {
    }
}
