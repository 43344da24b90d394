/*
 * Aliases two ApiConfig click-area kinds, so both names yield the same enum constants.
 */
package com.vivo.mobilead.model.click;

import com.vivo.mobilead.model.ApiConfig;

public class ClickArea {
    public static final ApiConfig.ClickArea CLICK = ApiConfig.ClickArea.CLICK;
    public static final ApiConfig.ClickArea BUTTON = ApiConfig.ClickArea.BUTTON;
}
