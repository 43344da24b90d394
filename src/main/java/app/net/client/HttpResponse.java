/*
 * Mutable holder for one HTTP result: status code, reason phrase, URL, raw body bytes and a
 * timestamp. Getter and setter pairs read and update these fields.
 */
package app.net.client;

import android.support.util._0OBvqiqv;

/**
 * App Response
 */
public class HttpResponse {

    /**
     * Starts at 500, so a response never updated reports a server-error status.
     */
    public int statusCode = 500;
    public String reasonPhrase = "";
    public String url = "";
    /**
     * Null until a body is set.
     */
    public byte[] body;
    public long timestamp = 0L;

    static {
        _0OBvqiqv.classes2Init0(375);
    }

    public native void O0oO0O0(int statusCode);

    public native String O0oO0o();

    public native int OOoO0O();

    public native String OOoO0o();

    public native void o0OOo(String reasonPhrase);

    public native void o0o0OOo(String url);

    public native byte[] o0ooO0o0();

    public native void oooOOo0(byte[] body);

    @Override
    public native String toString();
}
