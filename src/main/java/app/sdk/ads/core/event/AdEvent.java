/*
 * An immutable pair of an event type and a code, both set once in the constructor.
 */
package app.sdk.ads.core.event;

public class AdEvent {
    private final int type;
    private final int code;

    public AdEvent(int type, int code) {
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }
}
