/*
 * Holds shared constants: two url fields that start empty and that any code may reassign, the
 * click-area kinds, and numbered event codes.
 */
package com.vivo.mobilead.model;

public class ApiConfig {
    public static String AD_URL = "";
    public static String REQUEST_URL = "";

    public enum ClickArea {
        DEFAULT, NORMAL, CLICK, BUTTON, VIEW, BACKGROUND, GESTURE, TEMPLATE
    }

    public static class AdModel {
        public static final int SHOW = 1;
        public static final int EXPOSURE = 2;
        public static final int CLICK = 3;
        public static final int VIDEO_START = 4;
        public static final int VIDEO_END = 5;
        public static final int WEB = 6;
    }
}
