/*
 * Gives the VIEW click area a second, shorter name under Area.
 */
package com.vivo.mobilead.model;

public class ClickConstants {
    public static class Area {
        public static final ApiConfig.ClickArea VIEW = ApiConfig.ClickArea.VIEW;
    }
}
