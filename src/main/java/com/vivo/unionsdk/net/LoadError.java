/*
 * Carries a load failure for listeners: only type 0 sets a message, and the code stays -1 for
 * every type.
 */
package com.vivo.unionsdk.net;

import app.crypto.base64.StringDecoder;

public class LoadError {
    private int code = -1;
    private String message;

    public LoadError(int type) {
        if (type == 0) {
            this.message = StringDecoder.decode(new byte[]{}, 51);
        }
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
