/*
 * Carries an integer code and a text message, built either directly or from two extras of a
 * broadcast intent.
 */
package com.vivo.mobilead.util.broadcast;

import OOoO0O.o0ooO0o0.o0ooO0o0.OOoO0o.OOoO0o.OOoO0o;

import android.content.Intent;

/**
 * broadcast的message类
 */
public class ActionMessage {

    public int code;
    public String message;

    public ActionMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ActionMessage(Intent intent) {
        if (intent != null) {
            // A missing extra gives code 0 and a null message, and a null intent leaves both at
            // those defaults.
            code = intent.getIntExtra(OOoO0o.OOoO0o(new byte[]{}, 9), 0);
            message = intent.getStringExtra(OOoO0o.OOoO0o(new byte[]{}, 64));
        }
    }
}
