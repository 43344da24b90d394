package com.vivo.mobilead.unified.base.view.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Builds the JSON message that the ad web view hands to its page's JavaScript: where it goes
 * ({@code target}), the page callback it answers ({@code callback}) and its result
 * ({@code param}: {@code success} or {@code failure} with the event's data).
 */
public class VideoEventBuilder {

    public enum EventTarget {
        WEB("web");

        final String value;

        EventTarget(String value) {
            this.value = value;
        }
    }

    public enum EventParamKey {
        SUCCESS("success"), FAILURE("failure");

        final String value;

        EventParamKey(String value) {
            this.value = value;
        }
    }

    public enum EventType {
        PREPARED, PLAYING, PAUSED, COMPLETED, ERROR
    }

    public enum VisibilityState {
        VISIBLE, INVISIBLE
    }

    /** One result: its key and data (null: none). */
    public static class EventParam {

        final EventParamKey key;
        final Object value;

        public EventParam(EventParamKey key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    /** A playback event at a position in milliseconds. */
    public static class TimedEvent {

        private final EventType type;
        private final long position;

        public TimedEvent(EventType type, long position) {
            this.type = type;
            this.position = position;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("state", type.name().toLowerCase(Locale.ROOT));
                json.put("position", position);
            } catch (JSONException ignored) {
                // keys and values are never null
            }
            return json;
        }
    }

    /** A change of the web view's visibility. */
    public static class VisibilityEvent {

        private final VisibilityState state;

        public VisibilityEvent(VisibilityState state) {
            this.state = state;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("visible", state == VisibilityState.VISIBLE);
            } catch (JSONException ignored) {
                // keys and values are never null
            }
            return json;
        }
    }

    private EventTarget target;
    private String callback;
    private EventParam param;

    public VideoEventBuilder setTarget(EventTarget target) {
        this.target = target;
        return this;
    }

    public VideoEventBuilder setCallback(String callback) {
        this.callback = callback;
        return this;
    }

    public VideoEventBuilder setParam(EventParam param) {
        this.param = param;
        return this;
    }

    /** The message as JSON text. */
    public String build() {
        JSONObject json = new JSONObject();
        try {
            if (target != null) {
                json.put("target", target.value);
            }
            json.put("callback", callback == null ? "" : callback);
            JSONObject result = new JSONObject();
            if (param != null) {
                result.put(param.key.value, param.value == null ? JSONObject.NULL : param.value);
            }
            json.put("param", result);
        } catch (JSONException ignored) {
            // keys are never null
        }
        return json.toString();
    }
}
